/*
 * One blocked_users row; its only column, the primary key id, is the blocked user's id.
 */
package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blocked_users")
data class BlockedUserDbEntity (
    @PrimaryKey @JvmField val id: String
)
