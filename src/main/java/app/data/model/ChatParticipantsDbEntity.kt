/*
 * A participants row linking a user to a chat, with a display name, user name, creation time,
 * initiator flag and status. The key is the row's own id, not the chat and user pair.
 */
package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "participants",
)
data class ChatParticipantsDbEntity(
    @ColumnInfo(name = "chat_id") @JvmField val chatId: String,
    @ColumnInfo(name = "user_id") @JvmField val userId: String,
    @JvmField val name: String?,
    @ColumnInfo(name = "user_name") @JvmField val userName: String,
    @ColumnInfo(name = "created_at") @JvmField val createdAt: Long,
    @ColumnInfo(name = "is_initiator") @JvmField val isInitiator: Boolean,
    @JvmField val status: Int,
    @PrimaryKey @JvmField val id: String
)
