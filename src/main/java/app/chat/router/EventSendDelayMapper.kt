/*
 * Sets when each event enters the stream based on its delivery status. Events with status NEW are
 * emitted at once, and every other status is held back 100 ms on the computation scheduler.
 */
package app.chat.router

import app.data.model.SendStatus
import app.domain.entity.ChatEventDomainEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object EventSendDelayMapper : Function<ChatEventDomainEntity, Flowable<ChatEventDomainEntity>> {
    override fun apply(it: ChatEventDomainEntity): Flowable<ChatEventDomainEntity> {
        // Only new events are emitted right away
        return if (it.deliveryStatus == SendStatus.NEW) {
            Flowable.just(it)
        } else {
            // Any non-NEW event arrives after NEW events from the same batch.
            Flowable.just(it)
                .delay(100L, TimeUnit.MILLISECONDS, Schedulers.computation())
        }
    }
}
