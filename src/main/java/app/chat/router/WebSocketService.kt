package app.chat.router

import android.content.Context
import app.account.session.ContactsSyncState
import app.auth.push.AuthComponent
import app.chat.payload.SyncRequestPayload
import app.core.socket.ChatRouter
import app.di.GsonHolder
import app.messaging.model.TransactionalMessage
import app.network.ServerSettings
import app.ui.lifecycle.ScreenLifecycle
import app.ui.util.NetworkMonitor
import app.util.toJson
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The websocket to the server, on OkHttp. It opens with the session's access token while the app
 * wants it open (App connects on foreground and after sign-in, disconnects on background; sign-out
 * and MainActivity close it for good), asks for the events missed since the last one received
 * (client_sync), and hands every received event to the [chatRouter], one at a time in arrival
 * order. A connection that drops while wanted is opened again, after 1, 2, 4 ... up to 30 s, or at
 * once when the network comes back.
 */
class WebSocketService internal constructor(
    private val chatRouter: ChatRouter,
    private val gsonHolder: GsonHolder,
    private val lastSyncStore: LastSyncStore,
    private val contactsSyncState: ContactsSyncState,
    private val authComponent: AuthComponent,
    private val networkMonitor: NetworkMonitor
) : StringCallback, ScreenLifecycle, KoinComponent {

    private val context: Context by inject()

    private val client: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .pingInterval(30, TimeUnit.SECONDS)
        .build()

    /** The socket being opened or open; null while there is none. */
    @Volatile
    private var socket: WebSocket? = null

    @Volatile
    private var isOpen = false

    /** Whether the app wants a connection: between connect() and a disconnect. */
    @Volatile
    private var isWanted = false

    private var failedAttempts = 0
    private var reconnection: Disposable? = null
    private val networkWatch: Disposable = networkMonitor.connectionState
        .filter { it }
        .subscribe({ if (isWanted) open() }, Timber::e)

    val isConnected: Boolean
        get() = isOpen

    override fun connect() {
        isWanted = true
        open()
    }

    override fun disconnect(fromBackground: Boolean) {
        Timber.d("---->> Disconnecting socket, background: $fromBackground")
        close()
    }

    override fun disconnect() {
        close()
    }

    /** Closes the connection and stops watching the network; MainActivity calls it when it goes. */
    override fun destroy() {
        close()
        networkWatch.dispose()
    }

    /**
     * Sends one event. Throws IllegalStateException while no connection is open (or it is
     * closing), so the caller's Completable fails and a pending event is sent again later.
     */
    override fun onValue(value: String) {
        val current = socket
        if (current == null || !isOpen) {
            throw IllegalStateException("No open websocket")
        }
        if (!current.send(value)) {
            throw IllegalStateException("The websocket is closing")
        }
    }

    @Synchronized
    private fun open() {
        if (!isWanted || socket != null) {
            return
        }
        // Without a session there is nothing to connect; sign-in connects again.
        val token = authComponent.authManager.getAccessToken() ?: return
        reconnection?.dispose()
        val request = Request.Builder()
            .url(ServerSettings.webSocketUrl(context))
            .header("Access-Token", token)
            .build()
        socket = client.newWebSocket(request, Listener())
    }

    @Synchronized
    private fun close() {
        isWanted = false
        reconnection?.dispose()
        val current = socket ?: return
        socket = null
        isOpen = false
        current.close(NORMAL_CLOSURE, null)
        chatRouter.onDisconnected()
        contactsSyncState.markUnsynced()
    }

    @Synchronized
    private fun onDropped(webSocket: WebSocket, response: Response?) {
        if (webSocket !== socket) {
            return
        }
        socket = null
        isOpen = false
        chatRouter.onDisconnected()
        contactsSyncState.markUnsynced()
        if (response?.code() == 401) {
            // The access token was refused: it is renewed first, then the socket opens again.
            reconnection = chatRouter.onUnauthorized()
                .subscribeOn(Schedulers.io())
                .subscribe({ open() }, { Timber.e(it, "---->> Session not renewed") })
            return
        }
        if (isWanted) {
            val delay = minOf(MAX_RECONNECT_DELAY_SECONDS, 1L shl minOf(failedAttempts, 5))
            failedAttempts++
            reconnection = Completable.timer(delay, TimeUnit.SECONDS, Schedulers.io())
                .subscribe({ open() }, Timber::e)
        }
    }

    private inner class Listener : WebSocketListener() {

        /** Set once an event on this connection was not applied; the sync time then stays. */
        private var missedEvent = false

        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@WebSocketService) {
                if (webSocket !== socket) {
                    return
                }
                isOpen = true
                failedAttempts = 0
            }
            Timber.d("---->> Socket open")
            contactsSyncState.markUnsynced()
            chatRouter.onConnected(this@WebSocketService)
            // What happened while this client was away comes back in sync pages.
            val request = TransactionalMessage.create(
                SyncRequestPayload(lastSyncStore.lastSync).toJson(gsonHolder.gson),
                EventType.ClientSync
            )
            try {
                onValue(gsonHolder.gson.toJson(request))
            } catch (e: IllegalStateException) {
                Timber.e(e)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (webSocket !== socket) {
                return
            }
            val message = try {
                gsonHolder.gson.fromJson(text, TransactionalMessage::class.java)
            } catch (e: RuntimeException) {
                Timber.e(e, "Unreadable event $text")
                return
            }
            if (message?.type == null || message.payload == null) {
                Timber.e("Event without type or payload: $text")
                return
            }
            // Applied here, on the socket's own thread, so events are applied in the order they
            // came. Only an applied event, with none failed before it on this connection, moves
            // the last sync time on.
            val error = chatRouter.route(message).blockingGet()
            if (error == null) {
                if (!missedEvent) {
                    lastSyncStore.record(message.timestamp)
                }
            } else {
                missedEvent = true
                Timber.e(error, "Event not applied: ${message.type} ${message.id}")
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(NORMAL_CLOSURE, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            onDropped(webSocket, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Timber.e(t, "---->> Socket failure")
            onDropped(webSocket, response)
        }
    }

    companion object {
        private const val NORMAL_CLOSURE = 1000
        private const val MAX_RECONNECT_DELAY_SECONDS = 30L
    }
}
