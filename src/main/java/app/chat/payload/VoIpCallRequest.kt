/*
 * Gson model of a call request: the chat id, the participant list, and whether the call includes
 * video.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class VoIpCallRequest(
    @SerializedName("chat_id")
    val chatId: String,
    @SerializedName("participants")
    val participants: List<String>,
    @SerializedName("video")
    val isVideo: Boolean,
)
