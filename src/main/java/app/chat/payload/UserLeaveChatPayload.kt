package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * Holds only the chat id, while the remote form adds the user id and leave time.
 */
data class UserLeaveChatPayload(
        @SerializedName("chat_id")
        val chatId: String
)
