/*
 * Access and refresh token pair returned by sign-in and refresh; either may be null.
 */
package app.api.user.response

import com.google.gson.annotations.SerializedName

data class Token(
        @SerializedName("access")
        var access: String? = null,
        @SerializedName("refresh")
        var refresh: String? = null
)
