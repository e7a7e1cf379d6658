package app.chat.recipient.list

import app.chat.model.RecipientUIModel
import com.evterex.presentation.main.chat.ChatActivity

/**
 * Hides the progress and leaves the forwarding screen
 * */
class ForwardConfirmAction(
        private val viewModel: ForwardViewModel,
        private val recipients: List<RecipientUIModel>)
    : () -> Unit {

    override fun invoke() {
        viewModel.getProgress2().setValue(false)
        // Only a single target can be opened directly. With several recipients the user just goes
        // back.
        if (recipients.size == 1) {
            val chatId = viewModel.resolveRecipientName(recipients.single())
            // The first forwarded message decides the source chat, so the list must not be empty.
            // Forwarding into the same chat only goes back instead of reopening it.
            if (chatId == viewModel.recipients.first().chatId) {
                viewModel.router.exit() // Прекратить пересылку и вернуть пользователя назад
            } else {
                // open the target chat as the new root screen
                viewModel.router.newRootScreen(ChatActivity.ChatActivityIntentBuilder(
                                chatId = chatId,
                                user = null
                        ))
            }
        } else {
            viewModel.router.exit() // Прекратить пересылку и вернуть пользователя назад
        }
    }

}
