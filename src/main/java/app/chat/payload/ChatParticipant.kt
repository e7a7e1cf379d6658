/*
 * Gson model of a chat participant: user id, an optional name and a required user name.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class ChatParticipant(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("user_name")
    val userName: String,
)
