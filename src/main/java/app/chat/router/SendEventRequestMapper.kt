package app.chat.router

import app.domain.entity.ChatEventDomainEntity
import app.messaging.model.TransactionalMessage
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SendEventRequestMapper(
    private val syncManager: EventSyncManager
) : Function<ChatEventDomainEntity, Any> {
    override fun apply(o: ChatEventDomainEntity): Any {
        // Only payload, type, id and the creation time are sent; delivery fields stay local.
        return syncManager.messageDataRepository.sendEvent(
            TransactionalMessage(
                payload = o.payload,
                type = o.type,
                id = o.id,
                timestamp = o.createdAt
            )
        )
            .subscribeOn(Schedulers.io())
    }
}
