/*
 * Opens the media call screen for one chat as a no-argument callback. The call request is built
 * from the values captured at construction.
 */
package app.chat.newchat

import app.chat.model.InitCallDTO
import app.chat.model.UserUIModel
import com.evterex.App
import com.evterex.presentation.mediacall.MediaCallActivity

class ContactsMediaCallLauncher(
    private val parent: NewChatViewModel,
    private val user: UserUIModel,
    private val withVideo: Boolean,
    private val chatId: String,
    private val users: List<String>
) : Function0<Unit> {

    override fun invoke() {
        // startActivity is called on the application context from the view model. The request
        // takes the captured user, chat id, participant ids and video flag, with null in the
        // fourth slot.
        parent.getApplication<App>().applicationContext.run {
            startActivity(
                MediaCallActivity.newIntent(
                    this,
                    InitCallDTO(this@ContactsMediaCallLauncher.user, chatId, users, null, withVideo)
                )
            )
        }
    }
}
