/*
 * Room access to the chats table, offering the same single-chat lookup in four forms: nullable
 * blocking, Flowable, LiveData and Maybe. Inserts replace whole rows by id. The UPDATE queries
 * change one column in place, so callers can set the server deletion flag (markDeleted), the local
 * deletion flag (updateDeletedLocal) or the creator without rewriting the chat.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.lifecycle.LiveData
import app.data.model.ChatsDbEntity
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
abstract class ChatsDao {

    /**
     * Blocking read that returns null when no row matches. Room rejects queries on the main thread
     * unless that is explicitly allowed.
     */
    @Query("SELECT * FROM chats WHERE id = :chatId LIMIT 1")
    abstract fun getChatById(chatId: String): ChatsDbEntity?

    @Query("DELETE FROM chats WHERE id = :chatId")
    abstract fun deleteChat(chatId: String)

    /**
     * Emits the chat again after every change of the table; nothing while it is not stored.
     */
    @Query("SELECT * FROM chats WHERE id = :chatId")
    abstract fun observeChat(chatId: String): Flowable<ChatsDbEntity>

    /**
     * Unlike observeChat, this LiveData emits null while the chat is not stored.
     */
    @Query("SELECT * FROM chats WHERE id = :chatId")
    abstract fun getChatLiveData(chatId: String): LiveData<ChatsDbEntity?>

    /**
     * Reads once and completes empty when no row matches.
     */
    @Query("SELECT * FROM chats WHERE id = :chatId")
    abstract fun findChat(chatId: String): Maybe<ChatsDbEntity>

    /**
     * Replace removes the old row and inserts the new one, so every column comes from the given
     * entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addChat(chat: ChatsDbEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addChats(chats: List<ChatsDbEntity>)

    @Query("DELETE FROM chats")
    abstract fun deleteAll()

    /**
     * Marks the chat as deleted on the server; the row stays.
     */
    @Query("UPDATE chats SET deleted = 1 WHERE id = :chatId")
    abstract fun markDeleted(chatId: String)

    /**
     * Changes no row when the chat is not stored.
     */
    @Query("UPDATE chats SET deleted_local = :deletedLocal WHERE id = :chatId")
    abstract fun updateDeletedLocal(chatId: String, deletedLocal: Boolean)

    @Query("UPDATE chats SET created_by =:createdBy WHERE id = :chatId")
    abstract fun updateCreatedBy(chatId: String, createdBy: String)
}
