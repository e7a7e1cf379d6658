/*
 * Gson model for editing a chat; the name, avatar id and description are nullable, so any of them
 * may be absent.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class ChatEditPayload(
    @SerializedName("chat_id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar_id")
    val avatarId: String?,
    @SerializedName("description")
    val description: String?,
)
