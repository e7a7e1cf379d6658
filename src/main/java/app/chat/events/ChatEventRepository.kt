/*
 * Declares the chat event store: reactive reads, saves and deletes of database rows, plus
 * getEvents, which returns a plain list of domain entities instead of a stream.
 */
package app.chat.events

import app.data.model.ChatEventDbEntity
import app.domain.entity.ChatEventDomainEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface ChatEventRepository {

    fun observeEvents(): Flowable<List<ChatEventDomainEntity>>

    fun deleteEvents(ids: List<String>): Completable

    fun saveEvents(events: List<ChatEventDbEntity>): Single<List<ChatEventDbEntity>>

    fun deleteEvent(id: String): Completable

    fun getEvent(id: String): Maybe<ChatEventDbEntity>

    fun getEvents(): List<ChatEventDomainEntity>
}
