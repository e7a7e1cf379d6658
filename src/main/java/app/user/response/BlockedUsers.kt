/*
 * Wraps the list of blocked user ids read from the blocked_users_id key.
 */
package app.user.response

import com.google.gson.annotations.SerializedName

data class BlockedUsers(
    @SerializedName("blocked_users_id")
    var blockedUsers: List<String>? = null
)
