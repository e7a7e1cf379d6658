package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * A missing left_at leaves leftAt at 0L rather than null.
 */
data class UserLeaveChatPayloadRemote(
        @SerializedName("chat_id")
        var chatId: String? = null,

        @SerializedName("user_id")
        var userId: String? = null,

        @SerializedName("left_at")
        var leftAt: Long = 0L
)
