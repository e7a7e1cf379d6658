/*
 * Gson request body that pairs push_token and voip_token, each an AppToken.
 */
package app.auth.push

import com.google.gson.annotations.SerializedName

data class SendPushTokenPayload(
    @SerializedName("push_token") val pushToken: AppToken,
    @SerializedName("voip_token") val voipToken: AppToken
)
