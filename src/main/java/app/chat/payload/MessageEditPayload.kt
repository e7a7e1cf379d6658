/*
 * Gson body describing an edit to a message in a chat: its type, editor and edit time; options and
 * senderId default to null.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * options is the only var, so it can be replaced after construction without a copy.
 */
data class MessageEditPayload(
    @field:SerializedName("message_id") val id: String,
    @field:SerializedName("message_type") val messageType: Int,
    @field:SerializedName("chat_id") val chatId: String,
    @field:SerializedName("edited_at") val editedAt: Long?,
    @field:SerializedName("edited_by") val editedBy: String?,

    @SerializedName("options")
    var options: String? = null,

    @SerializedName("sender_id")
    val senderId: String? = null
)
