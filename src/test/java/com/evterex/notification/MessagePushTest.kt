/*
 * Checks how NotificationCenterService handles a "message" FCM push under Robolectric. The test
 * builds a Koin graph with Gson, a CurrentIdsStore over the "prefs" SharedPreferences, an unread
 * counter over a real database, and a contacts use case backed by a Proxy BookRepository. It then
 * delivers the same RemoteMessage twice on a worker thread. The first delivery must post exactly
 * one notification. The second comes after CurrentIdsStore.chatId is set to the push's chat id,
 * and it must post none. Koin is stopped after each test so the next startKoin begins with no
 * running context.
 */
package com.evterex.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.contacts.usecase.GetContactsUseCase
import app.di.createDatabase
import app.json.GsonProvider
import app.prefs.CurrentIdsStore
import app.repo.book.BookRepository
import com.evterex.domain.usecase.chats.CountUnreadMessagesUseCase
import com.evterex.presentation.splash.SplashActivity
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
import java.util.concurrent.Executors

/**
 * A "message" push (as the server sends it to an offline participant) shows a notification titled
 * with the sender's phone-book name that opens SplashActivity with the push payload; none while
 * that chat is open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagePushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file is given to the CurrentIdsStore inside Koin and written again
     * directly further down, so the service sees the chat id the test sets.
     */
    private val prefs = app.getSharedPreferences("prefs", 0)
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun tearDown() = stopKoin()

    @Test
    fun messagePushShowsANotificationUnlessThatChatIsOpen() {
        // Only getContactName with "u-bob" as its first argument gets a value, and any other call
        // gets an empty Maybe. The push's own "title" is "bob", so a notification titled "Bob B."
        // can only come from looking up the payload's sender_id.
        val phoneBook = Proxy.newProxyInstance(BookRepository::class.java.classLoader, arrayOf(BookRepository::class.java)) { _, method, args ->
            if (method.name == "getContactName" && args[0] == "u-bob") Maybe.just("Bob B.") else Maybe.empty<String>()
        } as BookRepository
        startKoin {
            modules(module {
                single { Gson() }
                single { GsonProvider(get()) }
                single { CurrentIdsStore(prefs) }
                single { CountUnreadMessagesUseCase(createDatabase(app).chatDao()) }
                single { GetContactsUseCase(phoneBook) }
            })
        }
        // The payload string must reach the notification's intent unchanged, because it is
        // compared character for character further down.
        val payload = """{"chat_id":"c1","type":1,"sender_id":"u-bob","is_group_chat":false}"""
        val push = RemoteMessage.Builder("me@fcm")
            .setData(mapOf("type" to "message", "title" to "bob", "body" to "", "payload" to payload)).build()
        // setupService creates the service and runs its onCreate before any push is handed to it.
        val service = Robolectric.setupService(NotificationCenterService::class.java)

        // get() on the future blocks the test until onMessageReceived returns, and any exception
        // thrown inside it surfaces here wrapped in an ExecutionException.
        onPushThread { service.onMessageReceived(push) }
        // single() fails unless exactly one notification was posted by this first delivery.
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals("Bob B.", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The shadow's savedIntent is the Intent the content PendingIntent was built from, so its
        // component and extras can be read back.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opens.component!!.className)
        assertEquals(payload, opens.getStringExtra("payload"))

        // Clearing the first notification means the emptiness check below sees only what the
        // second delivery posts.
        notifications.cancelAll()
        // Marks chat "c1", the chat in the push payload, as the open one, which must suppress the
        // notification.
        CurrentIdsStore(prefs).chatId = "c1"
        onPushThread { service.onMessageReceived(push) }
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    /** FCM delivers pushes on a worker thread (the unread count reads the database, which Room refuses on the main one). */
    private fun onPushThread(block: () -> Unit) = Executors.newSingleThreadExecutor().submit(block).get()
}
