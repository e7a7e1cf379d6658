package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.ChatMessagesDbEntity
import s2.b.u

@Dao
abstract class ChatMessagesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMessages(chatMessages: List<ChatMessagesDbEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMessage(chatMessages: ChatMessagesDbEntity)

    /**
     * SQL IN keeps no order, so rows may not follow the order of ids, and unknown ids are simply
     * absent.
     */
    @Query("SELECT * FROM chatmessages WHERE id IN (:ids)")
    abstract fun observeMessagesByIds(ids: List<String>): u<List<ChatMessagesDbEntity>>

    /**
     * Returns null when no message has this id.
     */
    @Query("SELECT * FROM chatmessages WHERE id = :messageId LIMIT 1")
    abstract fun getMessageById(messageId: String): ChatMessagesDbEntity?
}
