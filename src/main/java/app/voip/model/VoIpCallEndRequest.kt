package app.voip.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the end-call request: the CallEndStatus label and the duration in whole seconds.
 */
data class VoIpCallEndRequest(
    @SerializedName("reason")
    val label: String,
    @SerializedName("duration")
    val duration: Int
)
