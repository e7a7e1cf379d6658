package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.JsonObject

@Entity(
    tableName = "events",
)
/**
 * Payload is read back through parseJsonObject, so it must be stored as a JSON object.
 */
data class ChatEventDbEntity(
    @PrimaryKey val id: String,
    val payload: JsonObject,
    val type: String,
    val createdAt: Long,
    val objectId: String?,
    val parentId: String?,
    val deliveryStatus: SendStatus,
    val deliveryTime: Long,
)
