package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * A missing count key leaves zero, and a missing chat_id leaves null.
 */
data class UnreadChatModel (
        @SerializedName("chat_id")
        var chatId: String? = null,

        @SerializedName("count")
        var count: Int = 0
)
