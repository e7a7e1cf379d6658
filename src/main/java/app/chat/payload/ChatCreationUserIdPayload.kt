package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * Like ChatCreationUserObjPayload, but participants are user id strings and only avatar_id is
 * sent, with no avatar object.
 */
data class ChatCreationUserIdPayload(
        @SerializedName("name")
        val name: String?,

        @SerializedName("chat_id")
        val id: String,

        @SerializedName("description")
        val description: String?,

        @SerializedName("participants")
        val participants: List<String>,

        @SerializedName("created_at")
        val createdAt: Long,

        @SerializedName("chat_type")
        val type: Int,

        @SerializedName("avatar_id")
        val avatarId: String?,

        @SerializedName("created_by")
        val createdBy: String?
)
