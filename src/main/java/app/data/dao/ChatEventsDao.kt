/*
 * Room access to the events table. Event lists are written in one of two ways: insert writes them
 * outright and returns its input so it can be chained, while selectExistingEvents keeps only ids
 * already stored and writes those again, so only known events are updated. Reads cover the whole
 * table as a stream or a blocking list, and one event as a Maybe. Deletes work by one id, by a
 * list of ids or for all rows.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.data.model.ChatEventDbEntity
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
abstract class ChatEventsDao {

    // Keeps only the events that are already stored and writes them again.
    @Transaction
    open fun selectExistingEvents(chatEvents: List<ChatEventDbEntity>): List<ChatEventDbEntity> {
        // Finds which of the given ids already have rows, using a single IN query.
        val existingIds = getEventsIds(chatEvents.map { it.id!! })
        // Example: for events a, b and c where only a and c are stored, the result is a and c in
        // input order. New events are dropped, not inserted.
        val filteredChatEvents = chatEvents.filter { existingIds.contains(it.id) }

        // Rewrites the kept events over their stored rows. The id lookup and this write run in the
        // same transaction.
        insertEvents(filteredChatEvents)

        return filteredChatEvents
    }

    @Query("SELECT id from events WHERE id in (:eventsIds)")
    abstract fun getEventsIds(eventsIds: List<String>): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertEvents(events: List<ChatEventDbEntity>)

    /**
     * Writes the events and hands back the same list.
     */
    @Transaction
    open fun insert(events: List<ChatEventDbEntity>): List<ChatEventDbEntity> {
        insertEvents(events)
        return events
    }

    /**
     * Re-emits the whole table after every change to it.
     */
    @Query("SELECT * FROM events")
    abstract fun getEvents(): Flowable<List<ChatEventDbEntity>>

    /**
     * Blocking read of the whole table, for callers that are not on a reactive chain.
     */
    @Query("SELECT * FROM events")
    abstract fun getEventsSync(): List<ChatEventDbEntity>

    @Query("SELECT * FROM events WHERE id = :id")
    abstract fun getEvent(id: String): Maybe<ChatEventDbEntity>

    @Query("DELETE FROM events WHERE id = :id")
    abstract fun delete(id: String)

    @Query("DELETE FROM events WHERE id IN (:ids)")
    abstract fun delete(ids: List<String>)

    @Query("DELETE FROM events")
    abstract fun deleteAll()
}
