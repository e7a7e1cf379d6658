/*
 * Request body that holds the one user name checked by the existence call.
 */
package app.user.request

import com.google.gson.annotations.SerializedName

data class IsUserExistsRequest(
    @SerializedName("user_name")
    val userName: String
)
