/*
 * Gson model of a read marker that also names the user; every field has a default, so Kotlin
 * generates a no-argument constructor.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class ChatReadUserIdPayload(
    @SerializedName("chat_id")
    var chatId: String? = null,

    @SerializedName("read_at_ts")
    var readAt: Long = 0,

    @SerializedName("user_id")
    var userId: String? = null,
)
