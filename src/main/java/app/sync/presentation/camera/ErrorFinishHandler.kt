/*
 * Error callback that logs the throwable and closes the camera activity, for any place that takes
 * a (Throwable) -> Unit.
 */
package app.sync.presentation.camera

import timber.log.Timber
import com.evterex.presentation.common.CameraPreviewActivity

class ErrorFinishHandler(val activity: CameraPreviewActivity) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        Timber.e(p1)
        activity.finish()
    }
}
