/*
 * Turns one batch of events into a stream of single events, each passed through
 * EventSendDelayMapper to set its emission timing.
 */
package app.chat.router

import app.domain.entity.ChatEventDomainEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function

object EventListFlattener : Function<List<ChatEventDomainEntity>, Flowable<ChatEventDomainEntity>> {
    override fun apply(it: List<ChatEventDomainEntity>): Flowable<ChatEventDomainEntity> {
        // Because flatMap merges the inner streams, delayed events can come out after later
        // undelayed ones.
        return Flowable.fromIterable(it).flatMap(EventSendDelayMapper)
    }
}
