package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.ChatsDbEntity

@Dao
abstract class ChatsDao {

    /**
     * Returns null when the chat is not stored.
     */
    @Query("SELECT * FROM chats WHERE id = :chatId LIMIT 1")
    abstract fun getChatById(chatId: String): ChatsDbEntity?

    @Query("DELETE FROM chats WHERE id = :chatId")
    abstract fun deleteChat(chatId: String)

    /**
     * REPLACE swaps out an existing row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addChat(chat: ChatsDbEntity)
}
