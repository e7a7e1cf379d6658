/*
 * Request body that lists user ids for the block and unblock calls, sent under blocked_users_id.
 */
package app.user.request

import com.google.gson.annotations.SerializedName

data class BlockRequest(
    @SerializedName("blocked_users_id")
    val contacts: List<String>? = null
)
