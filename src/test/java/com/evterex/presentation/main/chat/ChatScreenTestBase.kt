package com.evterex.presentation.main.chat

import app.account.session.AuthManager
import app.api.user.UserApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.chat.router.ChatClient
import app.chat.router.WebSocketService
import com.evterex.waitUntil
import com.evterex.validatedNetwork
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import stubs.server.MessengerServer

/**
 * The chat screen tests' start: online, signed in as [phone] against the server replacement, with Bob ([bobPhone], a
 * second client) connected on the other side.
 */
abstract class ChatScreenTestBase(private val phone: String, private val bobPhone: String) {

    protected val server = MessengerServer().start()
    protected val app = RuntimeEnvironment.getApplication()
    protected lateinit var bob: ChatClient
    protected lateinit var me: String

    @Before
    fun signInWithBob() {
        System.setProperty("server_base_url", server.baseUrl)
        System.setProperty("server_websocket_url", server.webSocketUrl)
        // What the manifest's WorkManager initializer does on a device (Robolectric starts no providers).
        com.evterex.startWorkManager()
        validatedNetwork(app)
        // The chat screen needs a signed-in user: without one it logs out, which wipes the database.
        val koin = GlobalContext.get()
        val auth = koin.get<UserApi>()
        val otpId = auth.requestCode(CodeRequest(phone, "app")).blockingGet().otpId!!
        val signedIn = auth.auth(AuthRequest(otpId, server.smsCode(phone)!!, DeviceInfo("me", "me", "robolectric", "Android", "15"))).blockingGet()
        koin.get<AuthManager>().run { saveTokens(signedIn.token!!); saveUserId(signedIn.user!!.id) }
        me = signedIn.user!!.id!!
        bob = ChatClient(app, "bob", bobPhone, server)
        bob.connect()
        koin.get<WebSocketService>().connect()
        waitUntil(20_000) { bob.socket.isConnected && koin.get<WebSocketService>().isConnected }
    }

    @After
    fun signOffAndStop() {
        if (::bob.isInitialized) bob.socket.destroy()
        GlobalContext.get().get<WebSocketService>().destroy()
        // The process keeps its WorkManager from test to test: no chain of this one may hold up the next.
        androidx.work.WorkManager.getInstance(app).run { cancelAllWork().result.get(); pruneWork().result.get() }
        stopKoin()
        server.shutdown()
        System.clearProperty("server_base_url")
        System.clearProperty("server_websocket_url")
    }
}
