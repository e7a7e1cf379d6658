/*
 * Sends the same contact-card message without a user, so the payload carries no avatar path.
 */
package app.chat.location

import app.domain.entity.ChatMessageDTO
import app.message.options.ContactMessageOptions
import app.message.type.ContactType
import java.util.UUID

class SendLocationMessageWithoutTextAction(
    private val sender: ChatViewModel,
    private val chatId: String,
    private val senderId: String
) : () -> Unit {

    override fun invoke() {
        // Each call creates a fresh UUID, so invoking this twice sends two distinct messages.
        val message = ChatMessageDTO(
            UUID.randomUUID().toString(),
            sender.chatId,
            "",
            ContactType,
            ContactMessageOptions(chatId, senderId, null)
        )
        sender.sendMessage(message, sender.location)
    }

}
