package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * Every field is mutable and defaults to null, so absent keys simply stay null.
 */
data class TypingSignalPayloadRemote (
        @SerializedName("chat_id")
        var chatId: String? = null,

        @SerializedName("user_ids")
        var userIds: List<String>? = null
)
