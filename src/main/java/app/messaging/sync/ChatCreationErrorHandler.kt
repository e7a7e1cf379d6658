/*
 * RxJava mapper that decides what happens to a pending event after the server returns an error. It
 * uses the given store, the error and the chat id, and turns each event into a Completable that
 * updates the pending-event repository.
 */
package app.messaging.sync

import app.chat.payload.ErrorPayload
import app.chat.router.EventType
import app.data.model.SendStatus
import app.domain.entity.ChatEventDomainEntity
import io.reactivex.Completable
import io.reactivex.functions.Function

class ChatCreationErrorHandler(private val store: PendingEventStore, private val error: ErrorPayload
                               , private val chatId: String) : Function<ChatEventDomainEntity, Completable> {
    override fun apply(type: ChatEventDomainEntity): Completable {
        // Only a chat-creation event whose error description matches this exact text counts as
        // already done; any other text, even with small changes, falls to the else branch.
        return if (type.type == EventType.ChatCreation.wireName &&
                error.description == "Internal Server Error: chat already exists") {
            // Drops every pending event stored for this chat id.
            store.pendingEventRepository.removeByChatId(chatId = chatId)
        } else {
            // Keeps the event but marks its delivery status as ERROR, so the saved copy replaces
            // the in-flight state.
            val failedEvent = type.copy(deliveryStatus = SendStatus.ERROR)
            val deleteCompletable = store.pendingEventRepository.saveEvents(listOf(failedEvent))
            // saveEvents yields a Single, and it is wrapped so both branches return a Completable.
            Completable.fromSingle(deleteCompletable)
        }
    }
}
