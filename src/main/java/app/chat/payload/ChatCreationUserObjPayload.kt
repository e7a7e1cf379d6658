package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * When user creates a new group or private chat
 */
data class ChatCreationUserObjPayload(

        @SerializedName("name")
        val name: String?,

        @SerializedName("chat_id")
        val id: String,

        @SerializedName("description")
        val description: String?,

        @SerializedName("participants")
        val participants: List<ChatParticipant>,

        @SerializedName("created_at")
        val createdAt: Long,

        @SerializedName("chat_type")
        val type: Int,

        @SerializedName("avatar_id")
        val avatarId: String?,

        @SerializedName("avatar")
        val avatar: AvatarPayload?,

        @SerializedName("created_by")
        val createdBy: String?

)
