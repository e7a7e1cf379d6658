package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * Holds only the chat id, while TypingSignalPayloadRemote also carries user ids.
 */
data class TypingSignalPayload (
    @SerializedName("chat_id")
    val chatId: String
)
