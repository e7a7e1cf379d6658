/*
 * Reply to a code request; otpId stays null when the key is absent.
 */
package app.api.user.response

import com.google.gson.annotations.SerializedName

data class CodeResponse(
    @SerializedName("otp_id")
    var otpId: String? = null
)
