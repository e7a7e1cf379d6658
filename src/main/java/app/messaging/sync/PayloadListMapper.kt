/*
 * RxJava mapper that marks a batch of delivered messages in the chat message repository.
 */
package app.messaging.sync

import app.chat.payload.MessageDeliveredPayload
import app.data.model.EntityType
import io.reactivex.functions.Function

class PayloadListMapper(
        private val service: MessageSender
) : Function<List<MessageDeliveredPayload>, Any> {
    override fun apply(payloads: List<MessageDeliveredPayload>): Any {
        // The ids keep the order of the incoming payloads; an empty list passes an empty id list.
        val ids = payloads.map {it.messageId}
        // Every listed message gets the delivered status in a single repository call.
        return service.chatMessageRepository.updateMessagesStatus(ids, EntityType.Media.DeliveredStatus)
    }
}
