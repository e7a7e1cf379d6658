package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * Participants are plain user id strings, unlike the ChatParticipant objects in
 * AddUserToChatUserObjPayload.
 */
data class AddUserToChatUserIdPayload(

    @SerializedName("chat_id")
    val chatId: String,

    @SerializedName("participants")
    val participants: List<String>
)
