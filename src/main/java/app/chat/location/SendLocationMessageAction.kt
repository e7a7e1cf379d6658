/*
 * Given a user, builds a ContactType message whose payload holds the constructor's chat and sender
 * ids plus the user's small avatar path, and sends it with the view model's location.
 */
package app.chat.location

import app.domain.entity.ChatMessageDTO
import app.domain.entity.UserDomainEntity
import app.message.options.ContactMessageOptions
import app.message.type.ContactType
import java.util.UUID

class SendLocationMessageAction(
    private val sender: ChatViewModel,
    private val chatId: String,
    private val senderId: String
) : (UserDomainEntity) -> Unit {

    override fun invoke(contact: UserDomainEntity) {
        // The message is addressed to sender.chatId, while the constructor's chatId only goes into
        // the options payload.
        val message = ChatMessageDTO(
            UUID.randomUUID().toString(),
            sender.chatId,
            "",
            ContactType,
            ContactMessageOptions(
                chatId,
                senderId,
                contact.avatar?.smallPath
            )
        )
        sender.sendMessage(message, sender.location)
    }

}
