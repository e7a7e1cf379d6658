/*
 * Holds an avatar id and the paths for its small, medium and original images. It has no @Entity,
 * so Room maps it only where another class or query uses these columns.
 */
package app.data.model

import androidx.room.ColumnInfo

data class AvatarDbEntity(
    @JvmField val avatarId: String?,
    @ColumnInfo(name = "avatar_small_path") @JvmField val avatarSmallPath: String?,
    @ColumnInfo(name = "avatar_medium_path") @JvmField val avatarMediumPath: String?,
    @ColumnInfo(name = "avatar_original_path") @JvmField val avatarOriginalPath: String?
)
