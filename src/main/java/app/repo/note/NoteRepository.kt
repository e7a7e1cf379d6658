package app.repo.note

import app.domain.entity.ChatEventDomainEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface NoteRepository {
    fun observeEvents(): Flowable<List<ChatEventDomainEntity>>
    /**
     * Returns the list directly instead of wrapping it like the other members.
     */
    fun getEvents(): List<ChatEventDomainEntity>
    fun getEvent(id: String): Maybe<ChatEventDomainEntity>
    fun deleteEvent(id: String): Completable
    fun deleteEvents(ids: List<String>): Completable
    fun saveEvents(events: List<ChatEventDomainEntity>): Single<List<ChatEventDomainEntity>>

    /**
     * Drops the stored events about the chat itself (their objectId is the chat id, as for its
     * creation); the events of its messages stay.
     */
    fun removeByChatId(chatId: String): Completable =
        Completable.defer { deleteEvents(getEvents().filter { it.objectId == chatId }.map { it.id }) }
}
