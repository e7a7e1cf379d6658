package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are looked up by type and chatId together.
 */
@Entity(tableName = "chatfilequeue")
data class ChatFilesQueueDbEntity(
    @PrimaryKey val id: String,
    val type: Int,
    val fileType: String,
    val chatId: String,
    val messageId: String,
    val filePath: String,
    val thumbPath: String,
    val fileName: String?,
    val fileSize: Long?,
    val createdAt: Long
)
