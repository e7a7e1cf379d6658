/*
 * A messages row. ChatMessagesDao changes several of its columns in place rather than through this
 * class. status only rises, via updateStatus and markReadUpTo. markEdited copies options into
 * searchable_content, and markDeleted clears both while keeping the row. created_at may be NULL,
 * and deleteMessagesBefore leaves such rows in place.
 */
package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * status and unreadCount are var, so they can be changed on an instance before it is written
 * again.
 */
@Entity(tableName = "messages")
data class ChatMessagesDbEntity(
    @PrimaryKey @JvmField val id: String,
    @ColumnInfo(name = "chat_id") @JvmField val chatId: String,
    @ColumnInfo(name = "user_id") @JvmField val userId: String,
    @JvmField val type: Int,
    @ColumnInfo(name = "is_forwarded") @JvmField val isForwarded: Boolean,
    @ColumnInfo(name = "is_edited") @JvmField val isEdited: Boolean,
    @ColumnInfo(name = "is_deleted") @JvmField val isDeleted: Boolean,
    @ColumnInfo(name = "created_at") @JvmField val createdAt: Long?,
    @JvmField var status: Int,
    @ColumnInfo(name = "unread") @JvmField var unreadCount: Int?,
    @JvmField val options: String? = null,
    @ColumnInfo(name = "searchable_content") @JvmField val searchableContent: String = "",
    @ColumnInfo(name = "message_content_opened_status") @JvmField val messageContentStatus: Int,

    )
