package app.voip.model

import com.google.gson.annotations.SerializedName

/**
 * Payload of an "end_call" push: the CallEndStatus label and the id of the ended call.
 */
data class VoIpEndCallPayload(
    @SerializedName("reason")
    val reason: String?,
    @SerializedName("call_id")
    val callId: String?
)
