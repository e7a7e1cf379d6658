/*
 * Starts video recording on the preview. It shows the duration label set to zero and switches the
 * capture button to its recording icon. It disables the camera-switch and back buttons, then
 * starts capture with a VideoRecordedListener that later receives the file.
 */
package app.sync.presentation.camera

import timber.log.Timber
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.sync.ViewIds
import app.ui.util.DateFormatter
import com.evterex.R
import com.evterex.presentation.common.CameraPreviewActivity
import com.wonderkiln.camerakit.CameraView
import app.ui.extensions.visible

class RecordingStartAction(val activity: CameraPreviewActivity) : () -> Unit {

    override fun invoke() {
        val timerTextView = activity.findViewById<TextView>(ViewIds.tvDuration).also {
            it.visible()
        }
        Timber.tag("CAM").d("Rec start")
        // The label starts at the zero time until tick updates replace it.
        timerTextView.text = DateFormatter.formatRecordTime(0)
        activity.findViewById<AppCompatImageButton>(ViewIds.btnTakePhoto)
                .setImageResource(R.drawable.btn_camera_rec)
        // Nothing in this action turns these buttons back on.
        activity.findViewById<ImageButton>(ViewIds.btnChangeCamera).isEnabled = false
        activity.findViewById<ImageButton>(ViewIds.btnBack).isEnabled = false
        activity.findViewById<CameraView>(ViewIds.vVisor).let {
            // The listener keeps this action so it can reach the activity once the video is ready.
            it.captureVideo(VideoRecordedListener(this))
        }

    }
}
