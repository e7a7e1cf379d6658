/*
 * Body that asks for a one-time code for a phone number and app name.
 */
package app.api.user.request

import com.google.gson.annotations.SerializedName

data class CodeRequest(@SerializedName("phone_number") val phone: String, @SerializedName("app_name") val appName: String)
