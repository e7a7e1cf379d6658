/*
 * Shows each call-duration tick, in seconds, in the activity's status view as elapsed time, for
 * example 75 as 01:15, and marks the session as started on the first tick.
 */
package app.mediacall

import android.text.format.DateUtils
import android.widget.TextView
import androidx.lifecycle.Observer
import app.sync.ViewIds
import com.evterex.R
import com.evterex.presentation.mediacall.MediaCallActivity

class CallDurationObserver(private val activity: MediaCallActivity) : Observer<Long> {
    override fun onChanged(new: Long) {
        if (activity.sessionStarted == false) {
            activity.sessionStarted = true
        }
        // Nothing is shown when the status view is not found.
        val callDuration = DateUtils.formatElapsedTime(new)
        (activity.findViewById(ViewIds.tvStatus) as TextView?)?.text =
            activity.getString(R.string.screen_media_call_duration, callDuration)
    }
}
