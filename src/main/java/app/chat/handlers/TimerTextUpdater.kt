/*
 * Shows the recording's elapsed time in the timer text view inside the instant voice message
 * frame.
 */
package app.chat.handlers

import android.view.View
import android.widget.TextView
import app.sync.ViewIds
import com.evterex.presentation.main.chat.ChatFragment
import app.ui.util.DateFormatter
import java.util.Date

/** Updates the voice message timer text view on the fragment view. */
class TimerTextUpdater(
    private val fragment: ChatFragment
) : (Long?) -> Unit {
    override fun invoke(timeMillis: Long?) {
        // requireView throws when the fragment has no view, so calls must come only while it is
        // shown.
        val frame = fragment.requireView().findViewById<View>(ViewIds.vInstantVoiceMessage)
        // A null time clears the text.
        frame.findViewById<TextView>(ViewIds.tvInstantVoiceMessageTimer).text =
            timeMillis?.let { DateFormatter.durationFormat.format(Date(it)) } ?: ""
    }
}
