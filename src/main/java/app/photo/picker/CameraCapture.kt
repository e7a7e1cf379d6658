/*
 * Launches the in-app camera preview screen for a result and turns the returned Intent into one
 * nullable Uri. startCameraPreview sends the request with code 2. The caller must route the
 * matching result into handleCameraResult, after which resultUri holds the captured image's Uri or
 * null.
 */
package app.photo.picker

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.evterex.R
import com.evterex.presentation.common.CameraPreviewActivity
import app.util.showToast

class CameraCapture {

    // returned data
    var resultUri: Uri? = null

    // public methods

    fun startCameraPreview(fragment: Fragment,
                           useForAvatar: Boolean,
                           chatId: String,
                           chatName: String,
                           chatAvatar: String?) {
        val intent = Intent(fragment.context, CameraPreviewActivity::class.java)
        intent.putExtra("USE_FOR_AVATAR", useForAvatar)
        intent.putExtra("EXTRA_CHAT_ID", chatId)
        intent.putExtra("EXTRA_CHAT_NAME", chatName)
        intent.putExtra("EXTRA_CHAT_AVATAR", chatAvatar)
        // 2 is the camera request code
        fragment.startActivityForResult(intent, 2)
    }

    fun handleCameraResult(context: Context?, resultCode: Int, data: Intent?) {
        // Cleared first so that a cancel or an error never leaves the previous capture's Uri in
        // place.
        resultUri = null

        when (resultCode) {
            RESULT_OK -> resultUri = data?.data
            RESULT_CANCELED -> {}
            else -> {
                context?.showToast(R.string.text_cannot_retrieve_selected_image)
            }
        }
    }

}
