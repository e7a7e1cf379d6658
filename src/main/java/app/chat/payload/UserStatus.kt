/*
 * Gson model of one user's presence: user id, last_seen_ts timestamp and status string, each with
 * a default value.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class UserStatus(
    @SerializedName("user_id")
    var userId: String? = null,

    @SerializedName("last_seen_ts")
    var lastSeen: Long = 0,

    @SerializedName("status")
    var status: String? = null,
)
