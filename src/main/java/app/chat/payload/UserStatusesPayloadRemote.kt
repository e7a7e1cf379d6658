/*
 * Gson model wrapping a nullable list of UserStatus entries under the user_statuses key.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class UserStatusesPayloadRemote(
    @SerializedName("user_statuses")
    var users: List<UserStatus>? = null,
)
