package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One key holder of a chat: ownerId is the holder (user or chat) id, ownerType its kind. The
 * private half is null when only the public key is known.
 */
@Entity(tableName = "keys")
data class KeyDbEntity(
    @PrimaryKey @JvmField val id: String,
    @ColumnInfo(name = "key_id") @JvmField val ownerId: String,
    @ColumnInfo(name = "chat_id") @JvmField val chatId: String,
    @ColumnInfo(name = "type") @JvmField val ownerType: Int,
    @ColumnInfo(name = "public_key_id") @JvmField val publicKeyId: String,
    @ColumnInfo(name = "public_key_value") @JvmField val publicKeyValue: String,
    @ColumnInfo(name = "private_key_id") @JvmField val privateKeyId: String?,
    @ColumnInfo(name = "private_key_value") @JvmField val privateKeyValue: String?
)
