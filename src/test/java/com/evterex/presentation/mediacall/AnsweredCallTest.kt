/*
 * Drives the callee's side of a call through the real push and notification path. A test signs in,
 * takes FCM messages from the server replacement's push log and feeds them into
 * NotificationCenterService. Robolectric only records the intents the app starts, so each started
 * service or activity is built here by hand. The second test also plays the caller: it joins the
 * call's session with its own VideoSessionManager and ends the call through the caller's
 * repository, so the store, the pushes and the screen all stay on the one shared server.
 */
package com.evterex.presentation.mediacall

import android.Manifest
import android.os.Looper
import android.widget.FrameLayout
import app.chat.payload.VoIpCallRequest
import app.chat.payload.VoIpCallResponse
import app.chat.router.ChatClient
import app.network.ApiFactory
import app.voip.model.CallApi
import app.voip.model.CallEndStatus
import app.voip.video.VideoSessionManager
import app.voip.video.VideoStreamContainersDto
import app.voip.video.VoIpCallRepository
import com.evterex.SignedInApp
import com.evterex.notification.NotificationCenterService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.opentok.android.Session
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Chat
import java.util.UUID

/**
 * The callee's side of a call, signed in with the app against the server replacement: its push token reaches the server,
 * accepting the ringing call opens MediaCallActivity in the call's session, and the caller's hang-up closes it.
 */
@RunWith(RobolectricTestRunner::class)
class AnsweredCallTest : SignedInApp() {

    @Test
    fun newPushTokenIsSentToTheServer() {
        // signIn returns the user's id, which is the key the server's store files users under.
        val me = signIn("+905551290001", "bob")
        Robolectric.setupService(NotificationCenterService::class.java).onNewToken("push-bob")
        // The token upload happens asynchronously, so the test polls. The store is read under its
        // own lock, as the other reads of it here are.
        waitUntil { synchronized(server.store) { server.store.users.getValue(me).pushToken } == "push-bob" }
    }

    @Test
    fun acceptedCallJoinsTheSessionAndTheCallersHangUpClosesIt() {
        val me = signIn("+905551290011", "bob")
        val fcm = Robolectric.setupService(NotificationCenterService::class.java)
        fcm.onNewToken("push-bob")
        // The call is placed only after the server holds a push token for this user.
        waitUntil { synchronized(server.store) { server.store.users.getValue(me).pushToken } != null }
        val alice = ChatClient(app, "alice", "+905551290012", server)
        val aliceCalls = VoIpCallRepository(alice.koin.get<ApiFactory>().create(CallApi::class.java))
        // A private chat owned by the caller, written straight into the store so that the call has
        // a chat with both members in it.
        val chat = Chat(UUID.randomUUID().toString(), null, null, Chat.PRIVATE_CHAT, null, alice.id, 0)
        listOf(alice.id, me).forEach(chat::addMember)
        synchronized(server.store) { server.store.chats[chat.id] = chat }
        // blockingGet waits for the server's answer, which carries the session key, id and token
        // that the caller's session uses below.
        val call = aliceCalls.initCall(UUID.randomUUID().toString(), VoIpCallRequest(chat.id, listOf(me), false)).blockingGet()

        // The ringing notification's accept button.
        fcm.onMessageReceived(RemoteMessage.Builder("bob@fcm").setData(server.pushes(me).last()).build())
        // Robolectric records startService instead of running it, so the recorded intent is built
        // into a real CallService and its start command is run by hand.
        val ringing = Robolectric.buildService(CallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        waitUntil { shadowOf(ringing).lastForegroundNotification != null }
        // The notification's RemoteViews are inflated into a throwaway parent, so its accept
        // button can be clicked like any view.
        val buttons = shadowOf(ringing).lastForegroundNotification.contentView.apply(app, FrameLayout(app))
        buttons.findViewById<android.view.View>(com.evterex.R.id.acceptBtn).performClick()
        // The click's intent is recorded, not launched. Its target class is checked before the
        // activity is built from it.
        val opens = shadowOf(app).nextStartedActivity
        assertEquals(MediaCallActivity::class.java.name, opens.component!!.className)
        // Both permissions are granted before the activity is built and set up.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(MediaCallActivity::class.java, opens).setup().get()

        // The caller in the same session hears the callee's published stream.
        val caller = VideoSessionManager().apply {
            context = app
            containers = VideoStreamContainersDto(FrameLayout(app), FrameLayout(app))
            // The caller's session manager is set up by hand. Its video is off, and the wait below
            // is only for a subscriber to the callee's stream.
            videoEnabled = false
            session = Session.Builder(app, call.opentok.apiKey, call.opentok.sessionId).build()
            session!!.setSessionListener(this)
            session!!.connect(call.opentok.token)
        }
        // A subscriber appears only once the callee's published stream reaches the caller's
        // session, which proves both sides joined the same session.
        waitUntil { caller.subscriber != null }

        // The caller hangs up. The end_call push the server then logs for the callee is fed to the
        // app by hand, as the platform would deliver it.
        aliceCalls.endCall(CallEndStatus.End, call.callId, 5).blockingAwait()
        val end = server.pushes(me).last()
        assertEquals("end_call", end["type"])
        fcm.onMessageReceived(RemoteMessage.Builder("bob@fcm").setData(end).build())
        // The screen is expected to finish itself on the end push; waitUntil polls until it does.
        waitUntil { screen.isFinishing }
        // The caller's session and socket are both closed so that neither outlives the test.
        caller.session!!.disconnect()
        alice.socket.destroy()
    }
}
