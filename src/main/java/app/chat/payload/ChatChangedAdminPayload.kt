package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * The JSON key new_admin maps to newAdminId, and changedAt is kept as a string, not a Long.
 */
data class ChatChangedAdminPayload (
        @SerializedName("chat_id")
        var chatId: String? = null,

        @SerializedName("new_admin")
        var newAdminId: String? = null,

        @SerializedName("changed_at")
        var changedAt: String? = null
)
