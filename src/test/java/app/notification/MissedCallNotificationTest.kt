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

    @Test
    fun missedCallLeavesACallBackNotification() {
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
        val dispatcher = NotificationDispatcher(app, notifications, null)
        fun endCall(reason: String) = mapOf("type" to "end_call", "payload" to Gson().toJson(mapOf(
            "reason" to reason, "chat_id" to "c7", "caller_id" to "u-eve", "call_id" to "call-1", "session_id" to "s-1",
            "duration" to 0, "caller_username" to "eve", "video" to true)))

        // FCM runs this on a worker thread; the unread count reads the database, which Room refuses on the main one.
        val worker = Executors.newSingleThreadExecutor()
        worker.submit { dispatcher.handleNotification("end_call", null, endCall(CallEndStatus.End.label)) }.get()
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        worker.submit { dispatcher.handleNotification("end_call", null, endCall(CallEndStatus.Missed.label)) }.get()
        val missed = shadowOf(notifications).allNotifications.single()
        assertEquals(app.getString(R.string.notification_label_missedVideoCall, "eve"), missed.extras.getString(NotificationCompat.EXTRA_TITLE))
        val callBack = missed.actions.single()
        assertEquals(app.getString(R.string.notification_button_callBack), callBack.title.toString())
        val opens = shadowOf(callBack.actionIntent).savedIntent
        assertEquals(MediaCallActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getBooleanExtra("is_outgoing", false))
        val dto = opens.getParcelableExtra<InitCallDTO>("data")!!
        assertEquals("c7", dto.chatId)
        assertEquals(listOf("u-eve"), dto.participants)
    }
}
