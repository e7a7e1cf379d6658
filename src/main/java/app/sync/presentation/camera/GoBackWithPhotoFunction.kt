/*
 * Success callback for the photo chain, which gives the file Uri to the activity's
 * returnPhotoResult as the result.
 */
package app.sync.presentation.camera

import android.net.Uri
import com.evterex.presentation.common.CameraPreviewActivity

class GoBackWithPhotoFunction(val activity: CameraPreviewActivity) : (Uri) -> Unit {
    override fun invoke(p1: Uri) {
        CameraPreviewActivity.returnPhotoResult(activity, p1)
    }
}
