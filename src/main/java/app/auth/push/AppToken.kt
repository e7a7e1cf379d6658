/*
 * Gson-serialized pair of a token provider name and token string.
 */
package app.auth.push

import com.google.gson.annotations.SerializedName

data class AppToken(
    @SerializedName("provider") val provider: String,
    @SerializedName("token") val token: String
)
