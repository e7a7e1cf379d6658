package app.data.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "chatmessages",
    indices = [
        Index("id", unique = true)]
    )
/**
 * Status and unreadCount are var, so a caller can change them in place before writing the row
 * again.
 */
data class ChatMessagesDbEntity(
    @PrimaryKey val id: String,
    val chatId: String,
    val userId: String,
    val type: Int,
    val isForwarded: Boolean,
    val isEdited: Boolean,
    val isDeleted: Boolean,
    val createdAt: Long?,
    var status: Int,
    var unreadCount: Int?,
    val options: String? = null,
    val searchableContent: String = "",
    val messageContentStatus: Int,

    )
