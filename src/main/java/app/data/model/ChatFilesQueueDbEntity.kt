/*
 * A files_queue row: an attachment waiting to be uploaded or downloaded. type holds
 * ChatFilesQueueDao.TYPE_UPLOAD or TYPE_DOWNLOAD, and file_type the kind of file. created_at sets
 * the order returned by ChatFilesQueueDao.getFiles, and message_id is what getFileByMessageId
 * matches.
 */
package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "files_queue")
data class ChatFilesQueueDbEntity(
    @PrimaryKey @JvmField val id: String,
    @JvmField val type: Int,
    @ColumnInfo(name = "file_type") @JvmField val fileType: String,
    @ColumnInfo(name = "chat_id") @JvmField val chatId: String,
    @ColumnInfo(name = "message_id") @JvmField val messageId: String,
    @ColumnInfo(name = "file_path") @JvmField val filePath: String,
    @ColumnInfo(name = "thumb_path") @JvmField val thumbPath: String,
    @ColumnInfo(name = "file_name") @JvmField val fileName: String?,
    @ColumnInfo(name = "file_size") @JvmField val fileSize: Long?,
    @ColumnInfo(name = "created_at") @JvmField val createdAt: Long
)
