package app.chat.handlers

import android.os.Looper
import com.evterex.awaitOnMain
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AuthManager
import app.chat.lifecycle.RepositoryGuard
import app.connector.ConnectorHolder
import app.chat.lifecycle.RepositoryHolder
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.WebSocketService
import app.chat.router.SyncAction
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.TextMessageOptions
import app.profile.ProfileUpdater
import com.evterex.R
import com.evterex.presentation.main.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.MessengerServer
import java.time.Duration
import java.util.UUID

/** The chat list of MainActivity, signed in against the server replacement: a chat that arrives shows up live. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {

    private val server = MessengerServer().start()
    private val savedProxy = listOf("http.proxyHost", "http.proxyPort").associateWith { System.getProperty(it) }
    private var bob: ChatClient? = null

    @After
    fun tearDown() {
        bob?.socket?.destroy()
        // The app's own socket too, or it reconnects into the next test with this session.
        GlobalContext.getOrNull()?.get<WebSocketService>()?.destroy()
        savedProxy.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        System.clearProperty("server_base_url")
        System.clearProperty("server_websocket_url")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun messageFromSomeoneNewShowsItsChatWithTheTextAndUnreadCount() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "9")
        System.setProperty("server_base_url", server.baseUrl)
        System.setProperty("server_websocket_url", server.webSocketUrl)
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:123456789012:android:0123456789abcdef").setProjectId("test-project")
            .setApiKey("AIza" + "0".repeat(35)).build())
        com.evterex.startWorkManager()
        val koin = GlobalContext.get()
        val otpId = koin.get<RepositoryGuard>().invoke("+905551250001").await()
        koin.get<RepositoryHolder>().checkCode(otpId, server.smsCode("+905551250001")!!).await()
        koin.get<ProfileUpdater>().updateProfile("ayse", "Ayse", "", null).await()
        val me = koin.get<AuthManager>().getUserIdOrEmpty()
        // As the confirm-code screen does once signed in (the app's ON_START does it on later starts).
        koin.get<ConnectorHolder>().connector.connect()
        val bob = ChatClient(app, "bob", "+905551250002", server).also { bob = it }
        synchronized(server.store) { server.store.users.getValue(bob.id).userName = "bob" }
        bob.connect()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { server.store.isOnline(me) && bob.socket.isConnected }

        val chatId = buildPrivateChatId(bob.id, me)
        val message = ChatMessageDTO(UUID.randomUUID().toString(), chatId, "hello ayse", SyncAction.Text, TextMessageOptions("hello ayse"))
        bob.sender.sendChatMessage(message, ParticipantDomainEntity(id = me, name = null, userName = "ayse"), null)
            .subscribeOn(Schedulers.io()).blockingAwait()

        lateinit var list: RecyclerView
        waitUntil {
            list = main.chatList()!!.requireView().findViewById(R.id.rvChats)
            (list.adapter?.itemCount ?: 0) > 0
        }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("hello ayse", row.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals("1", row.findViewById<TextView>(R.id.tvUnreadCount).text.toString())
    }

    private fun MainActivity.chatList(): ChatListFragment? =
        supportFragmentManager.fragments.flatMap(::withChildren).filterIsInstance<ChatListFragment>().firstOrNull { it.isVisible && it.requireView().isShown }

    private fun withChildren(fragment: Fragment): List<Fragment> =
        listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::withChildren)

    private fun waitUntil(check: () -> Boolean) = com.evterex.waitUntil(15_000, check)

    private fun <T> Single<T>.await(): T = awaitOnMain(15_000)
}
