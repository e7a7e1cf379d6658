/*
 * Gson model carrying the id of an updated user; it is nullable and defaults to null.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class UserUpdatePayload(
    @SerializedName("user_id")
    var userId: String? = null,
)
