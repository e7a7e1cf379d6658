/*
 * Holds call details in mutable, mostly nullable fields with defaults, so an instance can be
 * created empty and filled in step by step.
 */
package app.message.options

import com.google.gson.annotations.SerializedName

data class VoIpMessageOptions(
    @SerializedName("reason")
    var reason: String? = null,
    @SerializedName("chat_id")
    var chatId: String? = null,
    @SerializedName("caller_id")
    var callerId: String? = null,
    @SerializedName("call_id")
    var callId: String? = null,
    @SerializedName("session_id")
    var sessionId: String? = null,
    @SerializedName("duration")
    var duration: Int = 0,
    @SerializedName("caller_username")
    var callerUserName: String? = null,
    @SerializedName("video")
    var withVideo: Boolean = false
) : MessageOptions
