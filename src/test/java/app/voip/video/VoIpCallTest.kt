package app.voip.video

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.auth.push.AppToken
import app.auth.push.SendPushTokenPayload
import app.chat.payload.VoIpCallRequest
import app.chat.payload.VoIpCallResponse
import app.voip.model.CallApi
import app.voip.model.CallEndStatus
import app.voip.model.VoIpEndCallPayload
import com.google.gson.Gson
import com.opentok.android.Session
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.Chat
import stubs.server.MessengerServer
import java.util.UUID

/**
 * The call's signalling and session against the server replacement: the caller opens the call
 * through the app's CallApi/VoIpCallRepository, the callee is rung by a "call" push, both sides join
 * the session with the app's VideoSessionManager, and hanging up reaches the callee as "end_call".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoIpCallTest {
    private val server = MessengerServer().start()
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun outgoingVideoCallRingsConnectsAndEnds() {
        val (alice, aliceCalls) = signIn("+905550000101", "alice")
        val (bob, _) = signIn("+905550000102", "bob")
        val chatId = chatOf(alice, bob)

        val outgoing = aliceCalls.initCall(UUID.randomUUID().toString(), VoIpCallRequest(chatId, listOf(bob), true)).blockingGet()
        val ring = server.pushes(bob).single()
        assertEquals("call", ring["type"])
        val incoming = Gson().fromJson(ring["payload"], VoIpCallResponse::class.java)
        assertEquals(outgoing.callId, incoming.callId)
        assertEquals(outgoing.opentok.sessionId, incoming.opentok.sessionId)
        assertTrue(incoming.video)

        val callerSide = join(outgoing)
        val calleeSide = join(incoming)
        shadowOf(Looper.getMainLooper()).idle()
        // Each side subscribed to the other's stream and shows it in the remote container.
        assertTrue(callerSide.subscriber != null && calleeSide.subscriber != null)
        assertEquals(1, callerSide.containers!!.interlocutorContainer!!.childCount)

        aliceCalls.endCall(CallEndStatus.End, outgoing.callId, 12).blockingAwait()
        val end = server.pushes(bob).last()
        assertEquals("end_call", end["type"])
        val payload = Gson().fromJson(end["payload"], VoIpEndCallPayload::class.java)
        assertEquals(CallEndStatus.End.label, payload.reason)
        assertEquals(outgoing.callId, payload.callId)

        // The caller leaving drops her stream on the callee's side.
        callerSide.session!!.disconnect()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, calleeSide.subscriber)
    }

    @Test
    fun unansweredCallIsEndedAsMissedByItsSessionToken() {
        val (alice, aliceCalls) = signIn("+905550000103", "carol")
        val (bob, _) = signIn("+905550000104", "dave")
        val sessionToken = UUID.randomUUID().toString()
        aliceCalls.initCall(sessionToken, VoIpCallRequest(chatOf(alice, bob), listOf(bob), false)).blockingGet()

        // The no-answer timeout reports Missed with the session token, before any call id is known.
        aliceCalls.endCall(CallEndStatus.Missed, sessionToken, 0).blockingAwait()
        val end = Gson().fromJson(server.pushes(bob).last()["payload"], VoIpEndCallPayload::class.java)
        assertEquals(CallEndStatus.Missed.label, end.reason)
        assertTrue(server.store.calls.values.single().ended)
    }

    /** Joins the call's session as MediaCallViewModel.startSession/connect do. */
    private fun join(call: VoIpCallResponse) = VideoSessionManager().apply {
        context = this@VoIpCallTest.context
        containers = VideoStreamContainersDto(FrameLayout(this@VoIpCallTest.context), FrameLayout(this@VoIpCallTest.context))
        videoEnabled = call.video
        session = Session.Builder(this@VoIpCallTest.context, call.opentok.apiKey, call.opentok.sessionId).build()
        session!!.setSessionListener(this)
        session!!.connect(call.opentok.token)
    }

    private fun chatOf(vararg members: String): String {
        val chat = Chat(UUID.randomUUID().toString(), null, null, Chat.PRIVATE_CHAT, null, members[0], 0)
        members.forEach { chat.addMember(it) }
        server.store.chats[chat.id] = chat
        return chat.id
    }

    private fun signIn(phone: String, name: String): Pair<String, VoIpCallRepository> {
        val users = retrofit(null).create(UserApi::class.java)
        val otpId = users.requestCode(CodeRequest(phone, "app")).blockingGet().otpId!!
        val auth = users.auth(AuthRequest(otpId, server.smsCode(phone)!!, DeviceInfo(name, name, "robolectric", "Android", "15")))
            .blockingGet()
        val token = auth.token!!.access!!
        retrofit(token).create(UserApi::class.java)
            .sendPushToken(SendPushTokenPayload(AppToken("firebase", "push-$name"), AppToken("firebase", "push-$name")))
            .blockingAwait()
        return auth.user!!.id!! to VoIpCallRepository(retrofit(token).create(CallApi::class.java))
    }

    private fun retrofit(token: String?) = Retrofit.Builder()
        .baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            token?.let { request.header("Access-Token", it) }
            chain.proceed(request.build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
