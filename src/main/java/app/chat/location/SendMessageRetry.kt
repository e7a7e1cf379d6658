/*
 * An error handler: for any Throwable, it builds a new contact message and sends it through
 * ChatViewModel with the view model's current location.
 */
package app.chat.location

import app.chat.router.SyncAction
import app.domain.entity.ChatMessageDTO
import app.message.options.ContactMessageOptions
import java.util.UUID

class SendMessageRetry(
    private val viewModel: ChatViewModel,
    private val recipientId: String,
    private val messageText: String
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Each call gets a new random id, and viewModel.chatId must already be set.
        val message = ChatMessageDTO(
            UUID.randomUUID().toString(),
            viewModel.chatId,
            "",
            SyncAction.CREATE,
            ContactMessageOptions(recipientId, messageText, null)
        )

        viewModel.sendMessage(message, viewModel.location)
    }
}
