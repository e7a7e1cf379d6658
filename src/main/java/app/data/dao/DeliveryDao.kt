/*
 * Room access to the chat_unread table, looked up and deleted by chat_id. insertUnread overwrites
 * on conflict, and rows can be removed per chat or all at once.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.ChatUnreadDbEntity

@Dao
abstract class DeliveryDao {

    /**
     * Replaces the stored row when the primary key conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUnread(unread: ChatUnreadDbEntity)

    /**
     * Null when the chat has no unread row.
     */
    @Query("SELECT * FROM chat_unread WHERE chat_id = :chatId")
    abstract fun getUnread(chatId: String): ChatUnreadDbEntity?

    @Query("DELETE FROM chat_unread WHERE chat_id = :chatId")
    abstract fun deleteUnread(chatId: String)

    @Query("DELETE FROM chat_unread")
    abstract fun deleteAll()
}
