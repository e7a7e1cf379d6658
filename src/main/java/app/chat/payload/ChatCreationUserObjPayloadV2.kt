package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * A mutable, all-default form of ChatCreationUserObjPayload with an added keys list. Absent JSON
 * fields give null, or 0 for createdAt and type.
 */
data class ChatCreationUserObjPayloadV2(

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("chat_id")
        var id: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("participants")
        var participants: List<ChatParticipant>? = null,

        @SerializedName("created_at")
        var createdAt: Long = 0L,

        @SerializedName("chat_type")
        var type: Int = 0,

        @SerializedName("avatar_id")
        var avatarId: String? = null,

        @SerializedName("avatar")
        var avatar: AvatarPayload? = null,

        @SerializedName("created_by")
        var createdBy: String? = null,

        @SerializedName("keys")
        var keys: List<KeysPayload>? = null
)
