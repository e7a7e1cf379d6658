package com.evterex

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.session.AuthManager
import app.chat.lifecycle.RepositoryGuard
import app.chat.lifecycle.RepositoryHolder
import app.chat.repository.buildPrivateChatId
import app.chat.router.ChatClient
import app.chat.router.SyncAction
import app.chat.router.WebSocketService
import app.connector.ConnectorHolder
import app.domain.entity.ChatMessageDTO
import app.domain.entity.ParticipantDomainEntity
import app.message.options.TextMessageOptions
import app.profile.ProfileUpdater
import com.evterex.presentation.main.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.MessengerServer
import java.util.UUID

/**
 * The app started as on a device (App, its Koin modules, WorkManager, Firebase) against the server replacement, offline
 * for the connectivity checks (StartTest's closed proxy) while the local server is reached directly; as AccountTest.
 */
abstract class SignedInApp {
    val server = MessengerServer().start()
    val app = RuntimeEnvironment.getApplication()
    private val savedProxy = proxySettings()

    @Before
    fun startApp() = startOffline(server)

    @After
    fun stopApp() {
        GlobalContext.getOrNull()?.get<WebSocketService>()?.destroy()
        stopOffline(server, savedProxy)
    }

    /** Signs in as the confirm-code screen does and saves the profile; [online] connects the websocket as it then does. */
    fun signIn(phone: String, userName: String, online: Boolean = false): String {
        val koin = GlobalContext.get()
        val otpId = koin.get<RepositoryGuard>().invoke(phone).awaitOnMain(10_000)
        koin.get<RepositoryHolder>().checkCode(otpId, server.smsCode(phone)!!).awaitOnMain(10_000)
        koin.get<ProfileUpdater>().updateProfile(userName, userName.replaceFirstChar { it.uppercase() }, "", null).awaitOnMain(10_000)
        val id = koin.get<AuthManager>().getUserIdOrEmpty()
        if (online) {
            koin.get<ConnectorHolder>().connector.connect()
            waitUntil { server.store.isOnline(id) }
        }
        return id
    }

    lateinit var mainController: ActivityController<MainActivity>

    fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { mainController = it }.setup().get()

    /** The shown fragment of that class, in any tab or container of the activity. */
    inline fun <reified T : Fragment> FragmentActivity.screen(): T? =
        supportFragmentManager.fragments.flatMap(::withChildren).filterIsInstance<T>().firstOrNull { it.isVisible && it.requireView().isShown }

    fun withChildren(fragment: Fragment): List<Fragment> =
        listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::withChildren)

    /** Bob (connected, his user name set) sends Ayse ([me]) "hi", so their private chat exists; returns its id. */
    fun bobSaysHi(bob: ChatClient, me: String): String {
        synchronized(server.store) { server.store.users.getValue(bob.id).userName = "bob" }
        bob.connect()
        waitUntil { bob.socket.isConnected }
        val chatId = buildPrivateChatId(bob.id, me)
        bob.sender.sendChatMessage(ChatMessageDTO(UUID.randomUUID().toString(), chatId, "hi", SyncAction.Text, TextMessageOptions("hi")),
            ParticipantDomainEntity(id = me, name = null, userName = "ayse"), null).subscribeOn(Schedulers.io()).blockingAwait()
        return chatId
    }

    open fun waitUntil(check: () -> Boolean) = waitUntil(15_000, check)
}

/** The proxy settings as they are now, for [stopOffline]. */
fun proxySettings() = listOf("http.proxyHost", "http.proxyPort").associateWith { System.getProperty(it) }

/**
 * The app's start on a device against [server]: offline for the connectivity checks (StartTest's closed proxy) while
 * the server is reached directly, Firebase as FirebaseInitProvider starts it, and WorkManager.
 */
fun startOffline(server: MessengerServer) {
    System.setProperty("http.proxyHost", "127.0.0.1")
    System.setProperty("http.proxyPort", "9")
    System.setProperty("server_base_url", server.baseUrl)
    System.setProperty("server_websocket_url", server.webSocketUrl)
    val app = RuntimeEnvironment.getApplication()
    if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
        .setApplicationId("1:123456789012:android:0123456789abcdef").setProjectId("test-project")
        .setApiKey("AIza" + "0".repeat(35)).build())
    startWorkManager()
}

/** Undoes [startOffline]: the proxy as [savedProxy] held it, Koin stopped, the server shut down. */
fun stopOffline(server: MessengerServer, savedProxy: Map<String, String?>) {
    savedProxy.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    System.clearProperty("server_base_url")
    System.clearProperty("server_websocket_url")
    stopKoin()
    server.shutdown()
}

/**
 * The internet as the app checks it (ReactiveNetwork asks a walled-garden URL for 204), answered by a local proxy that
 * http.proxyPort now points at; shut it down when done.
 */
fun internetProxy(): MockWebServer = MockWebServer().apply {
    setDispatcher(object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(204)
    })
    start()
    System.setProperty("http.proxyPort", port.toString())
}

/** The device's network connected and validated (from API 26 on WorkManager's network constraint takes only that). */
fun validatedNetwork(app: Application) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
