/*
 * Gson model of a received chat edit, with a nested avatar object in place of an avatar id, plus
 * the update timestamp and the creator id.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class ChatEditPayloadRemote(
    @SerializedName("chat_id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: AvatarPayload?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("updated_at")
    val updatedAt: Long,
    @SerializedName("created_by")
    val createdBy: String,
)
