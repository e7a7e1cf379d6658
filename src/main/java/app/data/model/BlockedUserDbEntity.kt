package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Holds one row per blocked user id and nothing else.
 */
@Entity(tableName = "blockedusers")
data class BlockedUserDbEntity (
    @PrimaryKey val id: String
)
