/*
 * Exercises the ringing half of an incoming call without the full app. Each test starts its own
 * Koin graph of four singletons, signs two members into CallTestServer and has one call the other.
 * ringsAtBob carries the push from the server's log into NotificationCenterService and builds the
 * CallService that it asks to start. Each test then inspects or clicks that service's foreground
 * notification. tearDown stops Koin and the server after every test, because each test starts both
 * afresh.
 */
package com.evterex.presentation.mediacall

import android.app.Application
import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.chat.payload.VoIpCallRequest
import app.chat.payload.VoIpCallResponse
import app.contacts.usecase.GetContactsUseCase
import app.prefs.CurrentIdsStore
import app.repo.book.BookRepository
import app.voip.model.CallEndStatus
import app.voip.model.VoIpEndCallPayload
import app.voip.video.CallTestServer
import com.evterex.R
import com.evterex.notification.NotificationCenterService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import io.reactivex.Maybe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.UUID

/**
 * Incoming call: the server's "call" push reaches the app's FCM service, which starts CallService;
 * its ringing notification names the caller, and its decline button ends the call as rejected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncomingCallTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets a fresh call
     * server.
     */
    private val calls = CallTestServer()
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin's context is global: if stopKoin were skipped, the next test's startKoin would find
        // an app already started.
        stopKoin()
        calls.shutdown()
    }

    @Test
    fun callPushRingsAndDeclineEndsTheCallAsRejected() {
        val alice = calls.signIn("+905550000201", "alice")
        val (call, service) = ringsAtBob(alice, calls.signIn("+905550000202", "bob"))
        // The foreground notification's RemoteViews are inflated into a throwaway parent so that
        // its label and buttons can be read and clicked.
        val view = shadowOf(service).lastForegroundNotification.contentView.apply(app, FrameLayout(app))
        assertEquals(app.getString(R.string.notification_label_incomingCall, "Alice A."),
            view.findViewById<TextView>(R.id.labelTv).text.toString())

        view.findViewById<android.view.View>(R.id.declineBtn).performClick()
        val decline = shadowOf(app).nextStartedService
        // A fresh CallService is built from the decline intent with start id 2, after the ring's
        // start id of 1.
        val declined = Robolectric.buildService(CallService::class.java, decline).create().startCommand(0, 2).get()
        // The main looper is idled on each poll so that the service's posted work runs. The loop
        // ends once the rejection push to the caller is logged.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); calls.server.pushes(alice.id).isNotEmpty() }
        val end = calls.server.pushes(alice.id).last()
        assertEquals("end_call", end["type"])
        // The push's payload is a JSON string inside the data map; Gson decodes it to read the
        // reason and the call id.
        val payload = Gson().fromJson(end["payload"], VoIpEndCallPayload::class.java)
        assertEquals(CallEndStatus.Rejected.label, payload.reason)
        assertEquals(call.callId, payload.callId)
        // The service leaves the foreground and stops once the server has the rejection.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(declined).isStoppedBySelf }
        // The server marks the call itself as ended, in addition to pushing the rejection to the
        // caller.
        assertTrue(calls.server.store.calls.getValue(call.callId).ended)
    }

    @Test
    fun ringingNotificationStaysOngoing() {
        val (_, service) = ringsAtBob(calls.signIn("+905550000211", "alice"), calls.signIn("+905550000212", "bob"))
        val flags = shadowOf(service).lastForegroundNotification.flags
        // Masking with the flag checks only that bit, whatever other flags the notification
        // carries.
        assertEquals(Notification.FLAG_ONGOING_EVENT, flags and Notification.FLAG_ONGOING_EVENT)
    }

    /** Alice calls Bob: the server's "call" push reaches Bob's app, whose CallService rings in the foreground. */
    private fun ringsAtBob(alice: CallTestServer.Member, bob: CallTestServer.Member): Pair<VoIpCallResponse, CallService> {
        // Bob's phone book knows Alice by this name.
        val phoneBook = Proxy.newProxyInstance(BookRepository::class.java.classLoader, arrayOf(BookRepository::class.java)) { _, method, args ->
            if (method.name == "getContactName" && args[0] == alice.id) Maybe.just("Alice A.") else Maybe.empty<String>()
        } as BookRepository
        // The graph gives Bob's call API to the app, so anything the app does with calls from here
        // on acts as Bob. The phone-book proxy above answers getContactName only for Alice's id;
        // every other call to it gets an empty Maybe.
        startKoin {
            modules(module {
                single { Gson() }
                single { CurrentIdsStore(app.getSharedPreferences("prefs", 0)) }
                single { bob.calls }
                single { GetContactsUseCase(phoneBook) }
            })
        }
        val call = alice.calls.initCall(UUID.randomUUID().toString(), VoIpCallRequest(calls.chatOf(alice, bob), listOf(bob.id), false))
            .blockingGet()

        // single() fails unless exactly one push to Bob has been logged by the time initCall
        // returns.
        val push = calls.server.pushes(bob.id).single()
        Robolectric.setupService(NotificationCenterService::class.java)
            .onMessageReceived(RemoteMessage.Builder("bob@fcm").setData(push).build())
        val ring = shadowOf(app).nextStartedService
        assertEquals(CallService::class.java.name, ring.component!!.className)

        // The recorded intent is built into a CallService by hand, with start id 1.
        val service = Robolectric.buildService(CallService::class.java, ring).create().startCommand(0, 1).get()
        // The helper returns only once a foreground notification with id 2712 has been posted.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); shadowOf(service).lastForegroundNotificationId == 2712 }
        return call to service
    }

    /**
     * Polls check every 20 ms and fails the test with "timed out" once 5 s have passed.
     * Thread.sleep does not run the main looper, which is why callers idle it inside check.
     */
    private fun waitFor(check: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < until)
            Thread.sleep(20)
        }
    }
}
