package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of `chats`. Type 1 is a private chat, whose name and avatar come from the other user.
 */
@Entity(tableName = "chats")
data class ChatsDbEntity(
    @PrimaryKey @JvmField val id: String,
    @JvmField val name: String,
    @ColumnInfo(name = "participants_count") @JvmField val participantsCount: Int,
    @ColumnInfo(name = "is_encrypted") @JvmField val isEncrypted: Boolean,
    @ColumnInfo(name = "created_at") @JvmField val createdAt: Long,
    @JvmField val type: Int,
    @ColumnInfo(name = "updated_at") @JvmField val updatedAt: Long,
    @Embedded @JvmField val avatarDbEntity: AvatarDbEntity?,
    @JvmField val description: String?,
    @ColumnInfo(name = "created_by") @JvmField val createdBy: String?,
    @ColumnInfo(name = "muted") @JvmField val isMuted: Boolean,
    @ColumnInfo(name = "other_user_id") @JvmField val otherUserId: String?,
    @ColumnInfo(name = "deleted") @JvmField val isDeleted: Boolean,
    @ColumnInfo(name = "deleted_local") @JvmField val isLocalDeleted: Boolean
)
