package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * Participants are full ChatParticipant objects. The chat details, the added_at and added_by
 * values and the keys list are optional and stay null when their JSON key is absent.
 */
data class AddUserToChatUserObjPayload(

    @SerializedName("chat_id")
    val chatId: String,

    @SerializedName("participants")
    val participants: List<ChatParticipant>,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("chat_type")
    val chatType: Int? = null,

    @SerializedName("avatar")
    val avatar: AvatarPayload? = null,

    @SerializedName("added_at")
    val addedAt: Long? = null,

    @SerializedName("added_by")
    val addedBy: String? = null,

    @SerializedName("keys")
    val keys: List<KeysPayload>? = null
)
