/*
 * Sign-in result; every field has a default, so absent keys leave isNew false and user and token
 * null.
 */
package app.api.user.response

import app.user.response.UserResponse

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("is_new")
    var isNew: Boolean = false,
    @SerializedName("user")
    var user: UserResponse? = null,
    @SerializedName("token")
    var token: Token? = null
)
