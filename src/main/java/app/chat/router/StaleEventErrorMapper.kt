/*
 * Marks events as ERROR once they have sat more than 15 seconds since their delivery time. Only
 * those stale events are saved, and the others are left untouched.
 */
package app.chat.router

import app.data.model.SendStatus
import app.domain.entity.ChatEventDomainEntity
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class StaleEventErrorMapper(
    private val syncManager: EventSyncManager
) : Function<List<ChatEventDomainEntity>, Any> {
    override fun apply(eventsList: List<ChatEventDomainEntity>): Any {
        return syncManager.pendingEventRepository
            .saveEvents(
                eventsList
                    .filter {
                        // With now = 100000, the cutoff is 85000. Time 84000 becomes ERROR, but
                        // 86000 is dropped and not saved.
                        it.deliveryTime < System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(15)
                    }
                    .map { it.copy(deliveryStatus = SendStatus.ERROR) }
            )
    }
}
