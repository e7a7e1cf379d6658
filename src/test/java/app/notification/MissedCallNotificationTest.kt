/*
 * Starts a small Koin graph with the Gson provider, an unread count over a real Room database, and
 * contacts read from a proxy BookRepository that answers any call with an empty Maybe. Each test
 * builds "end_call" pushes in the server's shape, runs them through
 * NotificationDispatcher.handleNotification on a worker thread, and reads the result from the
 * shadow NotificationManager. Koin is stopped after each test so the next one can start it again.
 */
package app.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.chat.model.InitCallDTO
import app.contacts.usecase.GetContactsUseCase
import app.di.createDatabase
import app.json.GsonProvider
import app.repo.book.BookRepository
import app.voip.model.CallEndStatus
import com.evterex.R
import com.evterex.domain.usecase.chats.CountUnreadMessagesUseCase
import com.evterex.presentation.mediacall.MediaCallActivity
import com.google.gson.Gson
import io.reactivex.Maybe
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

/**
 * An "end_call" push (the server's shape) for a missed call leaves a notification whose "Call back"
 * action opens an outgoing call to the caller; an ended (answered) call leaves none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MissedCallNotificationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun tearDown() = stopKoin()

    @Before
    fun startKoinModules() {
        // The handler ignores the method and its arguments, so any lookup through this repository
        // finds nothing.
        val phoneBook = Proxy.newProxyInstance(BookRepository::class.java.classLoader, arrayOf(BookRepository::class.java)) { _, _, _ ->
            Maybe.empty<String>()
        } as BookRepository
        startKoin {
            modules(module {
                single { GsonProvider(Gson()) }
                single { CountUnreadMessagesUseCase(createDatabase(app).chatDao()) }
                single { GetContactsUseCase(phoneBook) }
            })
        }
        dispatcher = NotificationDispatcher(app, notifications, null)
    }

    @Test
    fun missedCallLeavesACallBackNotification() {
        receive(endCall(CallEndStatus.End.label))
        // A call that ended normally posts no notification.
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        receive(endCall(CallEndStatus.Missed.label))
        // single requires exactly one notification, which is the one for the missed call.
        val missed = shadowOf(notifications).allNotifications.single()
        assertEquals(app.getString(R.string.notification_label_missedVideoCall, "eve"), missed.extras.getString(NotificationCompat.EXTRA_TITLE))
        val callBack = missed.actions.single()
        assertEquals(app.getString(R.string.notification_button_callBack), callBack.title.toString())
        // savedIntent is the intent that the action's PendingIntent would start.
        val opens = shadowOf(callBack.actionIntent).savedIntent
        assertEquals(MediaCallActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getBooleanExtra("is_outgoing", false))
        // The call data names the caller's chat, and the caller's id is the only participant.
        val dto = opens.getParcelableExtra<InitCallDTO>("data")!!
        assertEquals("c7", dto.chatId)
        assertEquals(listOf("u-eve"), dto.participants)
    }

    @Test
    fun eachMissedCallNotificationCallsBackItsOwnCaller() {
        receive(endCall(CallEndStatus.Missed.label))
        // A second caller with its own chat and id.
        receive(endCall(CallEndStatus.Missed.label, chatId = "c8", callerId = "u-bob", callerName = "bob"))
        val eves = shadowOf(notifications).allNotifications.single {
            it.extras.getString(NotificationCompat.EXTRA_TITLE) == app.getString(R.string.notification_label_missedVideoCall, "eve")
        }
        val opens = shadowOf(eves.actions.single().actionIntent).savedIntent
        // The second push must not replace the first notification's call data, so the caller "eve"
        // still gets chat c7, not c8.
        assertEquals("c7", opens.getParcelableExtra<InitCallDTO>("data")!!.chatId)
    }

    private lateinit var dispatcher: NotificationDispatcher
    // FCM runs this on a worker thread; the unread count reads the database, which Room refuses on the main one.
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * get blocks the test until the handler finishes and rethrows any failure wrapped in an
     * ExecutionException.
     */
    private fun receive(push: Map<String, String>) = worker.submit { dispatcher.handleNotification("end_call", null, push) }.get()

    /**
     * The payload is a JSON string inside the map, as values in a push data message are. The call
     * id is derived from the chat id, so "c7" gives "call-c7".
     */
    private fun endCall(reason: String, chatId: String = "c7", callerId: String = "u-eve", callerName: String = "eve") =
        mapOf("type" to "end_call", "payload" to Gson().toJson(mapOf(
            "reason" to reason, "chat_id" to chatId, "caller_id" to callerId, "call_id" to "call-$chatId", "session_id" to "s-1",
            "duration" to 0, "caller_username" to callerName, "video" to true)))
}
