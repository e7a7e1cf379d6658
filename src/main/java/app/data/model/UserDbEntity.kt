package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of `users`: a known messenger user, with the avatar columns embedded.
 */
@Entity(tableName = "users")
data class UserDbEntity(
    @PrimaryKey @JvmField val id: String,
    @ColumnInfo(name = "phone") @JvmField val phoneNumber: String,
    @ColumnInfo(name = "user_name") @JvmField val userName: String,
    @JvmField val name: String?,
    @ColumnInfo(name = "contact_name") @JvmField val contactName: String?,
    @JvmField val bio: String?,
    @JvmField val deleted: Boolean,
    @Embedded @JvmField val avatarDbEntity: AvatarDbEntity?,
    @JvmField val isInContacts: Boolean
)
