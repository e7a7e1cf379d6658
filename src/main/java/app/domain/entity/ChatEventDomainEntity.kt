/*
 * Describes one chat event: a JSON payload tagged by a type string, with creation time, delivery
 * status and delivery time; objectId and parentId may be null.
 */
package app.domain.entity

import app.data.model.SendStatus
import com.google.gson.JsonObject

data class ChatEventDomainEntity(
    val id: String,
    val payload: JsonObject,
    val type: String,
    val createdAt: Long,
    val objectId: String?,
    val parentId: String?,
    val deliveryStatus: SendStatus,
    val deliveryTime: Long
)
