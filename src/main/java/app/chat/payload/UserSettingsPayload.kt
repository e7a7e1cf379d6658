/*
 * Gson model of user settings; the is_hide_last_seen key maps to whether the last-seen status is
 * hidden.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class UserSettingsPayload(
    @SerializedName("is_hide_last_seen")
    val isLastSeenStatusHidden: Boolean,
)
