/*
 * Starts a uCrop session that crops an image to a 1:1 square and writes it as a PNG into the
 * activity's cache directory. The crop screen reports back to the given fragment under
 * UCrop.REQUEST_CROP, where ImagePicker reads the output Uri. A null fragment, a fragment without
 * an activity, or a null source Uri makes the call do nothing.
 */
package app.photo.picker

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.Fragment
import com.evterex.R
import com.yalantis.ucrop.UCrop
import java.io.File

class ImageCropper {

    // major class variables
    private val fileSuffix = "_LAFF_IMG.png"

    // public methods

    fun cropImage(fragment: Fragment?, srcUri: Uri?) {
        val activity = fragment?.activity

        if (activity != null && srcUri != null) {
            val options = UCrop.Options()
            options.setCompressionFormat(Bitmap.CompressFormat.PNG)
            options.setHideBottomControls(true)
            options.setFreeStyleCropEnabled(false)
            options.setCropGridColumnCount(0)
            options.setCropGridRowCount(0)
            options.setToolbarTitle(activity.getString(R.string.edit_photo))
            options.setToolbarColor(Color.BLACK)
            options.setStatusBarColor(Color.BLACK)
            options.setActiveWidgetColor(Color.WHITE)
            options.setToolbarWidgetColor(Color.WHITE)
            options.setRootViewBackgroundColor(Color.BLACK)

            // Each crop gets a new cache file named by the millisecond clock plus fileSuffix, so a
            // clock value of 1234 gives 1234_LAFF_IMG.png.
            val ucrop = UCrop.of(
                srcUri, Uri.fromFile(
                    File(
                        activity.cacheDir,
                        System.currentTimeMillis().toString() + fileSuffix
                    )
                )
            ).withAspectRatio(1f, 1f)

            ucrop.withOptions(options)
            ucrop.start(activity, fragment)
        }
    }

}
