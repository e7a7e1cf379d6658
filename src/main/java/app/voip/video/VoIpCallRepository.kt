/*
 * Passes call start and end requests straight to CallApi as Rx types. endCall packs the end status
 * label and duration into a VoIpCallEndRequest and, unlike initCall, sends no session token.
 */
package app.voip.video

import app.voip.model.CallApi
import app.voip.model.CallEndStatus
import app.voip.model.VoIpCallEndRequest
import app.chat.payload.VoIpCallRequest
import app.chat.payload.VoIpCallResponse
import io.reactivex.Completable
import io.reactivex.Single

class VoIpCallRepository(private val voIpApi: CallApi) {

    fun initCall(sessionToken: String, request: VoIpCallRequest): Single<VoIpCallResponse> =
            voIpApi.initCall(sessionToken, request)

    fun endCall(
            type: CallEndStatus,
            callId: String,
            duration: Int
    ): Completable = voIpApi.endCall(callId, VoIpCallEndRequest(type.label, duration))

}
