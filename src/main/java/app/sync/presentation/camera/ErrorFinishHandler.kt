package app.sync.presentation.camera

import a3.a.a_2
import com.evterex.presentation.common.CameraPreviewActivity

class ErrorFinishHandler(val activity: CameraPreviewActivity) : (Throwable) -> Unit {

    /**
     * Logs the throwable first, then finishes the activity, so any error ends this screen.
     */
    override fun invoke(p1: Throwable) {
        a_2.d.b(p1)
        activity.finish()
    }
}
