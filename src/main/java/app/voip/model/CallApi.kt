package app.voip.model

import app.chat.payload.VoIpCallRequest
import app.chat.payload.VoIpCallResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The call endpoints of the app server. initCall opens a call under a session token the app makes;
 * endCall takes the call id, or the session token while the call id is not known yet.
 */
interface CallApi {
    @POST("call/{sessionToken}")
    fun initCall(@Path("sessionToken") sessionToken: String, @Body request: VoIpCallRequest): Single<VoIpCallResponse>

    @POST("call/{callId}/end")
    fun endCall(@Path("callId") callId: String, @Body request: VoIpCallEndRequest): Completable
}
