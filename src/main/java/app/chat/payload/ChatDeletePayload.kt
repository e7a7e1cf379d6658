/*
 * Gson model of a chat deletion event: who deleted the chat, when it was deleted, and whether the
 * delete is local.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class ChatDeletePayload(
    @SerializedName("chat_id")
    val id: String,
    @SerializedName("deleted_by")
    val deletedBy: String?,
    @SerializedName("deleted_at")
    val deletedAt: Long,
    @SerializedName("local_delete")
    val localDelete: Boolean,
)
