/*
 * Marks each event as SEND with the current time and stores the whole list through the
 * pending-event repository.
 */
package app.chat.router

import app.data.model.SendStatus
import app.domain.entity.ChatEventDomainEntity
import io.reactivex.functions.Function

class ResendEventsMapper(
    private val syncManager: EventSyncManager
) : Function<List<ChatEventDomainEntity>, Any> {
    override fun apply(eventsList: List<ChatEventDomainEntity>): Any {
        return syncManager.pendingEventRepository
            .saveEvents(
                eventsList.map {
                    // The stamped deliveryTime is the value that StaleEventErrorMapper later
                    // compares against its 15-second cutoff.
                    it.copy(
                        deliveryStatus = SendStatus.SEND,
                        deliveryTime = System.currentTimeMillis()
                    )
                }
            )
    }
}
