/*
 * Sends every queued message of the view model to one recipient as a forwarded copy, and returns a
 * stream that carries only completion or error. Each original becomes a MessageSendPayload. That
 * payload is wrapped in ForwardedMessageOptions with a batch id and a position, then placed in a
 * new ChatMessageDTO addressed to the recipient's chat. ForwardViewModel calls apply once per
 * recipient through concatMap, so one recipient's batch finishes before the next begins. An
 * unsupported message type or recipient type throws before anything is sent for that recipient.
 */
package app.chat.recipient.list

import app.chat.model.ChatType
import app.chat.model.RecipientUIModel
import app.chat.contacts2.MessageSendMapper
import app.chat.payload.MessageSendPayload
import app.chat.router.SyncAction
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.ForwardedMessageOptions
import app.message.options.ReplyMessageOptions
import app.message.options.ReplyMessageParser
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.UUID
import app.util.toJson

/**
 * Sends the messages to be forwarded to the given recipient
 * */
class ForwardMessageMapper(private val viewModel: ForwardViewModel)
    : Function<RecipientUIModel, Flowable<Any>> {

    override fun apply(recipient: RecipientUIModel): Flowable<Any> {
        // One batch id per apply call. All messages to this recipient share it, and each other
        // recipient gets a fresh one.
        val forwardBatchId = UUID.randomUUID().toString()
        val messages = viewModel.recipients.mapIndexed { idx, message ->
            val type = when (message.type) {
                // Listed types keep their own code. Any other type throws
                // IllegalArgumentException, which inside concatMap ends the whole forward with an
                // error.
                SyncAction.SyncAction1.code -> SyncAction.SyncAction1.code
                SyncAction.SyncAction2.code -> SyncAction.SyncAction2.code
                SyncAction.SyncAction3.code -> SyncAction.SyncAction3.code
                SyncAction.SyncAction4.code -> SyncAction.SyncAction4.code
                SyncAction.SyncAction5.code -> SyncAction.SyncAction5.code
                SyncAction.SyncAction9.code -> SyncAction.SyncAction9.code
                // A SyncAction10 message is sent with the SyncAction1 code, in both messageType
                // and originalMessageType.
                SyncAction.SyncAction10.code -> SyncAction.SyncAction1.code
                SyncAction.ForwardableType.code -> SyncAction.ForwardableType.code
                else -> throw IllegalArgumentException(
                        "Can't forward message. Wrong ChatMessageType: ${message.type}")
            }
            // Keeps the original message id, chat id and time, and leaves senderId and unreadCount
            // null. The options are serialized to a JSON string with the view model's Gson, and
            // null options stay null.
            val messagePayload = MessageSendPayload(
                    id = message.messageId,
                    messageType = type,
                    originalMessageType = type,
                    senderId = null,
                    chatId = message.chatId,
                    createdAt = message.time,
                    unreadCount = null,
                    options = when (message.type) {
                        // If the options are not ReplyMessageOptions, the original options are
                        // used unchanged.
                        SyncAction.SyncAction10.code
                        -> {
                            // a reply is forwarded with the replied text only
                            (message.options as? ReplyMessageOptions)
                                    ?.let { m ->
                                        ReplyMessageParser(m.replyMessage)
                                    }
                                ?: message.options
                        }
                        else -> {
                            message.options
                        }
                    }?.let { it.toJson(viewModel.gson).toString() },
                    isForwarded = message.isForwarded)
            // The position is 1-based, so three queued messages get indexes 1, 2 and 3 in list
            // order.
            val forwardedOptions = ForwardedMessageOptions(
                    message = messagePayload,
                    sequenceId = forwardBatchId,
                    indexInSequence = idx + 1)
            // The new message gets its own random id and is typed SyncAction8. Its text is the
            // original serviceText, or empty when that is null.
            ChatMessageDTO(
                    messageId = UUID.randomUUID().toString(),
                    chatId = viewModel.resolveRecipientName(recipient),
                    messageText = message.serviceText ?: "",
                    type = SyncAction.SyncAction8,
                    options = forwardedOptions)
        }

        // Group chats are sent with no receiver. A USER recipient is sent with a participant built
        // from its id, name and user name.
        val receiver = when (recipient.type) {
            ChatType.CHAT -> null
            ChatType.USER -> {
                if (recipient.type != ChatType.USER) throw IllegalArgumentException(
                        "Don't map Recipient (${recipient.type.name}) to Participant")
                ParticipantDomainEntity(
                        id = recipient.id,
                        contactName = null,
                        name = recipient.name,
                        userName = recipient.userName
                )
            }
            else -> throw IllegalArgumentException("Inappropriate recipient: ${recipient.type}")
        }
        // flatMapCompletable subscribes to each message's send without waiting for the previous
        // one. It completes once all sends complete, or errors on the first failure.
        return Flowable
                .fromIterable(messages)
                .flatMapCompletable(MessageSendMapper(
                        sender = viewModel.sendMessageUseCase,
                        otherUser = receiver,
                        sentAt = null))
                .toFlowable<Any>()
    }

}
