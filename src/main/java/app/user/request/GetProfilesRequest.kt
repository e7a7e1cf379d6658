/*
 * Request body that carries the user ids whose profiles are fetched in bulk, sent under users_id.
 */
package app.user.request

import com.google.gson.annotations.SerializedName

data class GetProfilesRequest(
    @SerializedName("users_id")
    val userIds: List<String>
)
