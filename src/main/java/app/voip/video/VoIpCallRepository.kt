package app.voip.video

import app.voip.model.CallApi
import app.voip.model.CallEndStatus
import app.voip.model.VoIpCallEndRequest
import io.reactivex.Completable

class VoIpCallRepository(private val voIpApi: CallApi) {

    /**
     * Sends the label of type, not the enum itself, with the call id and duration.
     */
    fun startCall(
            type: CallEndStatus,
            callId: String,
            duration: Int
    ): Completable = voIpApi.endCall(callId, VoIpCallEndRequest(type.label, duration))

}
