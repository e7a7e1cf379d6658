package app.chat.router

import app.domain.entity.ChatEventDomainEntity
import app.messaging.model.TransactionalMessage
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SendEventRequestMapper(
    private val syncManager: EventSyncManager
) : Function<ChatEventDomainEntity, Any> {
    override fun apply(o: ChatEventDomainEntity): Any {
        // Only payload, type, id and createdAt are sent; streamData is always null and delivery
        // fields stay local.
        return syncManager.messageDataRepository.sendMessage(
            TransactionalMessage(
                payload = o.payload,
                type = o.type,
                id = o.id,
                createdAt = o.createdAt,
                streamData = null
            )
        )
            .a(Schedulers.io())
    }
}
