/*
 * Holds the code and the optional description parsed from an API error response body.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class ErrorBody(
    @SerializedName("code")
    val code: Int,
    @SerializedName("description")
    val description: String?
)
