/*
 * Gson model holding a list of user ids, serialized under the JSON key users.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class UserStatusesPayload(
    @SerializedName("users")
    val ids: List<String>
)
