/*
 * Gson body naming the message and chat to delete and whether the deletion applies to every
 * participant.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * deletedAt and deletedBy default to null, so callers may omit them.
 */
data class MessageDeletePayload(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("chat_id")
    val chatId: String,
    @SerializedName("delete_for_all")
    val isDeleteForEveryone: Boolean,

    @SerializedName("deleted_at")
    val deletedAt: Long? = null,
    @SerializedName("deleted_by")
    val deletedBy: String? = null
)
