/*
 * Sign-in body holding the otp id from a code request, the received code and device details.
 */
package app.api.user.request

import com.google.gson.annotations.SerializedName

data class AuthRequest(@SerializedName("otp_id") val otpId: String, @SerializedName("code") val code: String, @SerializedName("device") val device: DeviceInfo)
