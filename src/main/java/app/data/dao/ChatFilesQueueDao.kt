package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.ChatFilesQueueDbEntity

@Dao
abstract class ChatFilesQueueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertQueuedFile(queuedFile: ChatFilesQueueDbEntity)

    /**
     * Both type and chatId must match; an empty list means nothing is queued.
     */
    @Query("SELECT * FROM chatfilequeue WHERE type = :type AND chatId = :chatId")
    abstract fun getQueuedFiles(type: Int, chatId: String): List<ChatFilesQueueDbEntity>
}
