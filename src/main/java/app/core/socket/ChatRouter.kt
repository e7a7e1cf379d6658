package app.core.socket

import app.chat.router.StringCallback
import app.messaging.model.TransactionalMessage
import io.reactivex.Completable

/**
 * Where the websocket hands what it receives, and whom it tells when the connection comes and
 * goes. SyncWorker also routes the events of a sync page it doesn't handle itself through [route].
 */
interface ChatRouter {

    /** The connection is open; [sender] sends on it while it stays open. */
    fun onConnected(sender: StringCallback)

    /** The connection closed or failed; nothing can be sent until the next [onConnected]. */
    fun onDisconnected()

    /**
     * The server refused the connection's session (HTTP 401 on the upgrade). Completes when the
     * session is renewed and the connection can be opened again.
     */
    fun onUnauthorized(): Completable

    /** Applies one received event. */
    fun route(message: TransactionalMessage): Completable
}
