package com.evterex.presentation.mediacall

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.data.local.LocalStorage
import app.sync.ViewIds
import app.voip.model.CallEndStatus
import app.voip.model.VoIpEndCallPayload
import app.voip.video.VideoSessionManager
import app.voip.video.VideoStreamContainersDto
import com.evterex.R
import com.evterex.SignedInApp
import com.evterex.internetProxy
import com.evterex.presentation.main.chat.ChatActivity
import com.evterex.presentation.main.chat.ChatFragment
import com.google.gson.Gson
import com.opentok.android.Session
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Call

/**
 * The caller's side: a call from the chat's call button shows the callee, and its end reason tells an answered call
 * from one nobody took.
 */
@RunWith(RobolectricTestRunner::class)
class OutgoingCallTest : SignedInApp() {
    // The chat checks the internet (ReactiveNetwork asks a walled-garden URL for 204) before it calls: a local proxy answers.
    private lateinit var internet: MockWebServer

    @Before
    fun online() {
        internet = internetProxy()
    }

    @After
    fun stopInternet() = internet.shutdown()

    @Test
    fun answeredCallShowsTheCalleeAndEndsAsAnsweredAnUnansweredOneAsMissed() {
        val me = signIn("+905551300001", "ayse", online = true)
        val bob = ChatClient(app, "bob", "+905551300002", server)
        try {
            val chatId = bobSaysHi(bob, me)
            val storage = GlobalContext.get().get<LocalStorage>()
            waitUntil { storage.getChat(chatId).subscribeOn(Schedulers.io()).blockingGet().isPresent }
            val chat = Robolectric.buildActivity(ChatActivity::class.java, ChatActivity.ChatActivityIntentBuilder(chatId, null).getActivityIntent(app))
                .setup().get().supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

            // Bob answers: his session joins the call's and publishes.
            val answered = call(chat)
            val callee = VideoSessionManager().apply {
                context = app
                containers = VideoStreamContainersDto(FrameLayout(app), FrameLayout(app))
                session = Session.Builder(app, "", answered.call.sessionId).build()
                session!!.setSessionListener(this)
                session!!.connect(answered.call.tokens.getValue(bob.id))
            }
            waitUntil { MediaCallActivity.getViewModel(answered.screen).callConnected.value == true }
            // The signed-in user's own profile has come in by now; the screen still names the callee.
            waitUntil { MediaCallActivity.getViewModel(answered.screen).callUser.value != null }
            assertEquals("bob", answered.screen.findViewById<TextView>(R.id.tvUserName).text.toString())
            answered.screen.findViewById<View>(R.id.ibEndCall).performClick()
            waitUntil { endReason(answered.call) != null }
            assertEquals(CallEndStatus.End.label, endReason(answered.call))
            callee.session!!.disconnect()

            val unanswered = call(chat)
            unanswered.screen.findViewById<View>(R.id.ibEndCall).performClick()
            waitUntil { endReason(unanswered.call) != null }
            assertEquals(CallEndStatus.Missed.label, endReason(unanswered.call))
        } finally {
            bob.socket.destroy()
        }
    }

    private class Placed(val screen: MediaCallActivity, val call: Call)

    /** Taps the chat's call button and opens the call screen it starts, once the server has the call. */
    private fun call(chat: ChatFragment): Placed {
        chat.findChildView(ViewIds.btnCall)!!.performClick()
        var opens: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MediaCallActivity::class.java.name }?.also { opens = it } != null }
        val screen = Robolectric.buildActivity(MediaCallActivity::class.java, opens).setup().get()
        val token = MediaCallActivity.getViewModel(screen).sessionToken
        var call: Call? = null
        waitUntil { call = synchronized(server.store) { server.store.calls.values.firstOrNull { it.sessionToken == token } }; call != null }
        return Placed(screen, call!!)
    }

    /** The reason of the call message the server posted into the chat when the call ended. */
    private fun endReason(call: Call): String? = synchronized(server.store) {
        server.store.messages.values.filter { it.payload["message_type"].asInt == SyncAction.Call.code }
            .map { Gson().fromJson(it.payload["options"].asString, VoIpEndCallPayload::class.java) }.firstOrNull { it.callId == call.id }?.reason
    }
}
