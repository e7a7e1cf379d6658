/*
 * Shows a recording time, given in milliseconds, on the duration label and logs it.
 */
package app.sync.presentation.camera

import timber.log.Timber
import android.widget.TextView
import app.sync.ViewIds
import app.ui.util.DateFormatter
import com.evterex.presentation.common.CameraPreviewActivity

class TimerTickHandler(val activity: CameraPreviewActivity) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The argument must be a Number. Int, Long or any other numeric type works, since it is
        // turned into Long. Null or a non-number makes the cast throw.
        val millis = (p1 as Number).toLong()
        val timerTextView = activity.findViewById<TextView>(ViewIds.tvDuration)
        timerTextView.text = DateFormatter.formatRecordTime(millis)
        Timber.tag("CAM").d("Time: ${DateFormatter.formatRecordTime(millis)}")
    }
}
