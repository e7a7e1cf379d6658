/*
 * Adapts a ChatEventRepository data source to the NoteRepository interface, translating between
 * database and domain event entities. Reads and deletes go straight to the data source. getEvent
 * rebuilds each emitted item as a domain entity. saveEvents turns domain entities into database
 * rows before saving, then converts the saved rows back through ChatEventEntityMapper. The only
 * state held is the data source.
 */
package app.chat.event.data

import app.chat.events.ChatEventRepository
import app.data.model.ChatEventDbEntity
import app.domain.entity.ChatEventDomainEntity
import app.repo.note.NoteRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

class ChatEventRepositoryImpl(
    private val dataSource: ChatEventRepository
) : NoteRepository {

    override fun observeEvents(): Flowable<List<ChatEventDomainEntity>> {
        return dataSource.observeEvents()
    }

    override fun getEvents(): List<ChatEventDomainEntity> {
        return dataSource.getEvents()
    }

    override fun getEvent(id: String): Maybe<ChatEventDomainEntity> {
        return dataSource.getEvent(id)
            .map {
                // All eight fields are copied by position, so the argument order must match the
                // ChatEventDomainEntity constructor; an empty Maybe completes empty without
                // mapping.
                ChatEventDomainEntity(it.id,
                    it.payload,
                    it.type,
                    it.createdAt,
                    it.objectId,
                    it.parentId,
                    it.deliveryStatus,
                    it.deliveryTime
                )
            }
    }

    /**
     * The result is built from what the data source returns after saving, not from the input list,
     * with each row passed through ChatEventEntityMapper.
     */
    override fun saveEvents(events: List<ChatEventDomainEntity>): Single<List<ChatEventDomainEntity>> {
        return dataSource.saveEvents(events.map {
            ChatEventDbEntity(it.id,
                it.payload,
                it.type,
                it.createdAt,
                it.objectId,
                it.parentId,
                it.deliveryStatus,
                it.deliveryTime
            )
        }).map { it.map(ChatEventEntityMapper) }
    }

    override fun deleteEvent(id: String): Completable {
        return dataSource.deleteEvent(id)
    }

    override fun deleteEvents(ids: List<String>): Completable {
        return dataSource.deleteEvents(ids)
    }

    companion object {
        /**
         * A plain Kotlin lambda, so it is applied through List.map inside the Single's map rather
         * than as an Rx Function.
         */
        val ChatEventEntityMapper = {entity: ChatEventDbEntity ->
            ChatEventDomainEntity(
                entity.id,
                entity.payload,
                entity.type,
                entity.createdAt,
                entity.objectId,
                entity.parentId,
                entity.deliveryStatus,
                entity.deliveryTime
            )
        }
    }
}
