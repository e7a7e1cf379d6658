package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Online state of one user (table `userstatus`).
 */
@Entity(tableName = "userstatus")
data class UserSessionDbEntity(
    @PrimaryKey @JvmField val userId: String,
    @ColumnInfo(name = "lastseen") @JvmField val lastSeen: Long,
    @ColumnInfo(name = "isonline") @JvmField val isOnline: Boolean
)
