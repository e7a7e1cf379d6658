/*
 * Gson model of an error reply with a numeric code and an optional description, both defaulted.
 */
package app.chat.payload

import com.google.gson.annotations.SerializedName

data class ErrorPayload(
    @SerializedName("code")
    var code: Int = 0,

    @SerializedName("description")
    var description: String? = null,
)
