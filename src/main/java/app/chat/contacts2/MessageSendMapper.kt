/*
 * Sends each mapped message through the chat sender as a forwarded message, using the same other
 * user and send time for every message.
 */
package app.chat.contacts2

import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import io.reactivex.Completable
import io.reactivex.functions.Function

class MessageSendMapper(
    private val sender: ChatMessageSender,
    private val otherUser: ParticipantDomainEntity?,
    private val sentAt: Long?
) : Function<ChatMessageDTO, Completable> {
    override fun apply(it: ChatMessageDTO) = sender.sendChatMessage(it, otherUser, sentAt, isForwarded = true)
}
