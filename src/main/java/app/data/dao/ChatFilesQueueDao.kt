package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.ChatFilesQueueDbEntity
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Attachments waiting for a worker. `type` tells the queue (TYPE_UPLOAD / TYPE_DOWNLOAD),
 * `file_type` the kind of file (FileType.typeName).
 */
@Dao
abstract class ChatFilesQueueDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertQueuedFile(queuedFile: ChatFilesQueueDbEntity)

    /**
     * Both type and chatId must match; an empty list means nothing is queued.
     */
    @Query("SELECT * FROM files_queue WHERE type = :type AND chat_id = :chatId")
    abstract fun getQueuedFiles(type: Int, chatId: String): List<ChatFilesQueueDbEntity>

    /**
     * One queue's files of one kind, oldest first.
     */
    @Query("SELECT * FROM files_queue WHERE type = :type AND file_type = :fileType ORDER BY created_at")
    abstract fun getFiles(type: Int, fileType: String): Single<List<ChatFilesQueueDbEntity>>

    @Query("SELECT * FROM files_queue WHERE message_id = :messageId LIMIT 1")
    abstract fun getFileByMessageId(messageId: String): Maybe<ChatFilesQueueDbEntity>

    @Query("DELETE FROM files_queue WHERE id = :id")
    abstract fun deleteFile(id: String)

    companion object {
        const val TYPE_UPLOAD = 0
        const val TYPE_DOWNLOAD = 1
    }
}
