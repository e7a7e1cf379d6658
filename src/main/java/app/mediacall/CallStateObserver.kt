/*
 * Forwards each observed UserUIModel to the activity's bindCallState.
 */
package app.mediacall

import androidx.lifecycle.Observer
import app.chat.model.UserUIModel
import com.evterex.presentation.mediacall.MediaCallActivity

class CallStateObserver(private val activity: MediaCallActivity) : Observer<UserUIModel> {
    override fun onChanged(it: UserUIModel) = activity.bindCallState(it)
}
