/*
 * Gson model holding the id of the user whose profile was deleted.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class UserProfileDeletedPayload(
    @SerializedName("user_id")
    var userId: String? = null,
)
