/*
 * Keeps only the events already marked SEND. This is the opposite split to NotSendEventFilter.
 */
package app.chat.router

import app.data.model.SendStatus
import app.domain.entity.ChatEventDomainEntity
import io.reactivex.functions.Function

object SendEventFilter : Function<List<ChatEventDomainEntity>, List<ChatEventDomainEntity>> {
    override fun apply(t: List<ChatEventDomainEntity>): List<ChatEventDomainEntity> {
        return t.filter { it.deliveryStatus == SendStatus.SEND }
    }
}
