/*
 * Gson model pairing a chat id with a muted flag; it is a plain class, not a data class, so
 * equality is by identity.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

class ChatMutePayload(
    @SerializedName("chat_id")
    val id: String,
    @SerializedName("muted")
    val muted: Boolean,
)
