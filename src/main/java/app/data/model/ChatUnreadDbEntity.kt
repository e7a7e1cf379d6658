package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unread counter of one chat, one row per chat.
 */
@Entity(tableName = "chat_unread")
data class ChatUnreadDbEntity(
    @PrimaryKey @ColumnInfo(name = "chat_id") @JvmField val chatId: String,
    @JvmField val unread: Int
)
