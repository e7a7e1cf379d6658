/*
 * Keeps only the events whose delivery status is anything other than SEND. It is the counterpart
 * of SendEventFilter.
 */
package app.chat.router

import app.data.model.SendStatus
import app.domain.entity.ChatEventDomainEntity
import io.reactivex.functions.Function

object NotSendEventFilter : Function<List<ChatEventDomainEntity>, List<ChatEventDomainEntity>> {
    override fun apply(t: List<ChatEventDomainEntity>): List<ChatEventDomainEntity>  {
        return t.filter { it.deliveryStatus != SendStatus.SEND }
    }
}
