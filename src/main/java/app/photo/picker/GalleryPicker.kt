/*
 * Turns a gallery activity result into a GalleryResult that pairs the picked content Uri with the
 * MIME type the content resolver reports for it. A result comes back only when the code is
 * RESULT_OK, the Intent carries a Uri, a context exists and the resolver knows the type. Every
 * other path returns null.
 */
package app.photo.picker

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evterex.R
import app.util.showToast

class GalleryPicker {

    // returned data
    data class GalleryResult(val type: String, val mediaUri: Uri)

    var resultUri: Uri? = null

    // public methods

    fun parseGalleryResult(context: Context?, resultCode: Int, data: Intent?): GalleryResult? {
        var tempUri: Uri? = null

        when (resultCode) {
            RESULT_OK -> tempUri = data?.data
            RESULT_CANCELED -> {}
            else -> {
                context?.showToast(R.string.text_cannot_retrieve_selected_image)
            }
        }

        // check returned uri validity
        val isUriValid = tempUri != null && context != null
        if (isUriValid) {
            val type = context!!.contentResolver?.getType(tempUri!!)

            if (type != null) {
                return GalleryResult(type, tempUri!!)
            }
        }

        // result is null by default
        resultUri = null

        return null
    }

}
