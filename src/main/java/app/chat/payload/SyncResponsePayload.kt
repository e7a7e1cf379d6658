package app.chat.payload

import app.messaging.model.TransactionalMessage
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a missing key leaves the lists null and the chunk values at zero.
 */
data class SyncResponsePayload (
        @SerializedName("events")
        var events: List<TransactionalMessage>? = null,

        @SerializedName("unread_chats")
        var unreadChats: List<UnreadChatModel>? = null,

        @SerializedName("chunk_count")
        var chunkCount: Int = 0,

        @SerializedName("chunk_number")
        var chunkNumber: Int = 0
)
