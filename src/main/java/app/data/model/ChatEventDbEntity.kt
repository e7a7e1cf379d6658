/*
 * A row of the events table, keyed by id. It stores a JSON payload, a type string, the creation
 * time in the timestamp column, optional object and parent ids, and the delivery state and time.
 */
package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.JsonObject

@Entity(
    tableName = "events",
)
/**
 * deliveryStatus is read back from an Int by JsonConverters.deliveryStatusFromOrdinal, as an index
 * into SendStatus.values().
 */
data class ChatEventDbEntity(
    @PrimaryKey @JvmField val id: String,
    @JvmField val payload: JsonObject,
    @JvmField val type: String,
    @ColumnInfo(name = "timestamp") @JvmField val createdAt: Long,
    @ColumnInfo(name = "object_id") @JvmField val objectId: String?,
    @ColumnInfo(name = "parent_id") @JvmField val parentId: String?,
    @ColumnInfo(name = "delivery_status") @JvmField val deliveryStatus: SendStatus,
    @ColumnInfo(name = "delivery_time") @JvmField val deliveryTime: Long,
)
