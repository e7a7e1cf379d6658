package app.voip.video

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import app.chat.payload.VoIpCallRequest
import app.chat.payload.VoIpCallResponse
import app.voip.model.CallEndStatus
import app.voip.model.VoIpEndCallPayload
import com.google.gson.Gson
import com.opentok.android.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/**
 * The call's signalling and session against the server replacement: the caller opens the call
 * through the app's CallApi/VoIpCallRepository, the callee is rung by a "call" push, both sides join
 * the session with the app's VideoSessionManager, and hanging up reaches the callee as "end_call".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoIpCallTest {
    private val calls = CallTestServer()
    private val server = calls.server
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = calls.shutdown()

    @Test
    fun outgoingVideoCallRingsConnectsAndEnds() {
        val alice = calls.signIn("+905550000101", "alice")
        val bob = calls.signIn("+905550000102", "bob")

        val outgoing = alice.calls.initCall(UUID.randomUUID().toString(), VoIpCallRequest(calls.chatOf(alice, bob), listOf(bob.id), true))
            .blockingGet()
        val ring = server.pushes(bob.id).single()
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

        alice.calls.endCall(CallEndStatus.End, outgoing.callId, 12).blockingAwait()
        val end = server.pushes(bob.id).last()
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
        val alice = calls.signIn("+905550000103", "carol")
        val bob = calls.signIn("+905550000104", "dave")
        val sessionToken = UUID.randomUUID().toString()
        alice.calls.initCall(sessionToken, VoIpCallRequest(calls.chatOf(alice, bob), listOf(bob.id), false)).blockingGet()

        // The no-answer timeout reports Missed with the session token, before any call id is known.
        alice.calls.endCall(CallEndStatus.Missed, sessionToken, 0).blockingAwait()
        val end = Gson().fromJson(server.pushes(bob.id).last()["payload"], VoIpEndCallPayload::class.java)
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
}
