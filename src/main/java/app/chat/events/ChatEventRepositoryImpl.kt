/*
 * Backs the chat event repository with the app database's chat events DAO. Deletes and saves are
 * wrapped in Completable or Single, so the DAO work runs only when subscribed, on the caller's
 * chosen scheduler. Reads that return domain entities convert each row with toMobileChatEvent,
 * while getEvent and saveEvents pass database rows through unchanged.
 */
package app.chat.events

import app.data.model.ChatEventDbEntity
import app.domain.entity.ChatEventDomainEntity
import com.evterex.data.db.AppDatabase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function

class ChatEventRepositoryImpl(
        private val database: AppDatabase
) : ChatEventRepository {

    override fun observeEvents(): Flowable<List<ChatEventDomainEntity>> =
        database.chatEventsDao().getEvents().map(EventListMapper)

    /**
     * Nothing is deleted until the Completable is subscribed, and each new subscription runs the
     * delete again.
     */
    override fun deleteEvents(ids: List<String>): Completable =
        Completable.fromAction {
            database.chatEventsDao().delete(ids)
        }

    override fun saveEvents(events: List<ChatEventDbEntity>): Single<List<ChatEventDbEntity>> =
        Single.fromCallable {
            database.chatEventsDao().insert(events)
        }

    override fun deleteEvent(id: String): Completable =
        Completable.fromAction {
            database.chatEventsDao().delete(id)
        }

    override fun getEvent(id: String): Maybe<ChatEventDbEntity> =
        database.chatEventsDao().getEvent(id)

    /**
     * Queries on the calling thread and converts each row, with no Rx wrapping.
     */
    override fun getEvents(): List<ChatEventDomainEntity> =
        database.chatEventsDao().getEventsSync().map { it.toMobileChatEvent() }

    private object EventListMapper : Function<List<ChatEventDbEntity>, List<ChatEventDomainEntity>> {

        /**
         * The conversion passes fields by position, so its argument order must match the domain
         * constructor; swapping two same-typed fields there would still compile but mix their
         * values.
         */
        override fun apply(events: List<ChatEventDbEntity>): List<ChatEventDomainEntity> =
            events.map(ChatEventDbEntity::toMobileChatEvent)
    }
}

/**
 * The stored event as the domain layer sees it, field for field.
 */
private fun ChatEventDbEntity.toMobileChatEvent() = ChatEventDomainEntity(
    id, payload, type, createdAt, objectId, parentId, deliveryStatus, deliveryTime
)
