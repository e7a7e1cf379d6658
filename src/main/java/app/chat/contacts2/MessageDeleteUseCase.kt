/*
 * Given a chat id, builds a delete payload from the stored message id and forAll flag, then
 * serializes it with Gson. It wraps the payload as a MessageDelete transactional message and saves
 * it as a pending event, and the Completable reports that save.
 */
package app.chat.contacts2

import app.chat.payload.MessageDeletePayload
import app.messaging.model.TransactionalMessage
import app.chat.router.EventType
import io.reactivex.Completable
import io.reactivex.functions.Function
import app.util.toJson

class MessageDeleteUseCase(
    private val deps: MessageDependencies,
    private val messageId: String,
    private val forAll: Boolean
): Function<String, Completable> {

    override fun apply(chatId: String): Completable {
        val payload = MessageDeletePayload(messageId = messageId, chatId = chatId, isDeleteForEveryone = forAll)
        val data = payload.toJson(deps.gson)
        val message = TransactionalMessage.create(data, EventType.MessageDelete, null)
        return deps.messageRepository.savePendingEvent(message)
    }

}
