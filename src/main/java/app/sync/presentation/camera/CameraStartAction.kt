/*
 * Handler that ignores its argument and tells the preview's CameraView to capture a still image.
 */
package app.sync.presentation.camera

import app.sync.ViewIds
import com.evterex.presentation.common.CameraPreviewActivity
import com.wonderkiln.camerakit.CameraView

class CameraStartAction(val activity: CameraPreviewActivity) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        activity.findViewById<CameraView>(ViewIds.vVisor).let {
            it.captureImage()
        }
    }
}
