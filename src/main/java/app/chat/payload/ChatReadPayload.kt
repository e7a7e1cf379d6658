/*
 * Gson model of a read marker: an optional chat id and the read_at_ts timestamp.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class ChatReadPayload(
    @SerializedName("chat_id")
    val chatId: String?,
    @SerializedName("read_at_ts")
    val readAt: Long,
)
