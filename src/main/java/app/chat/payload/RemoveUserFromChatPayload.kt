/*
 * Gson body listing participants dropped from a chat, plus who dropped them and when; both of
 * those may be null.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class RemoveUserFromChatPayload (
    @field:SerializedName("chat_id")
    val chatId: String,
    @field:SerializedName("participants")
    val participants: List<String>,
    @field:SerializedName("dropped_at")
    val droppedAt: Long?,
    @field:SerializedName("dropped_by")
    val droppedBy: String?
)
