/*
 * RxJava mapper run for each outgoing message payload that queues a delivery acknowledgement for
 * messages sent by someone else.
 */
package app.messaging.sync

import app.chat.payload.MessageDeliveredPayload
import app.chat.payload.MessageSendPayload
import app.chat.router.EventType
import app.messaging.model.TransactionalMessage
import io.reactivex.Completable
import io.reactivex.functions.Function
import app.util.toJson

class OutgoingMessageMapper(
    private val service: MessageSender
) : Function<MessageSendPayload, Any> {
    override fun apply(dto: MessageSendPayload): Any {
        // Compares the sender with the current user id, or an empty id when none is known; only
        // messages from other senders get an acknowledgement.
        return if (dto.senderId != service.authManager.getUserIdOrEmpty())
            // Saves a pending MessageDelivered event whose JSON payload carries the message id, to
            // be sent later. The result is typed Any, so callers receive either this call's return
            // value or a completed Completable.
            service.messagesRepository.savePendingEvent(TransactionalMessage.create(
                payload = MessageDeliveredPayload(dto.id).toJson(service.gson),
                type = EventType.MessageDelivered,
            ))
        else Completable.complete()
    }

}
