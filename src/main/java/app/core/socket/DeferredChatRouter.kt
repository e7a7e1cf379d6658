package app.core.socket

import app.chat.router.StringCallback
import app.messaging.model.TransactionalMessage
import io.reactivex.Completable

/**
 * A ChatRouter built on first use. The chat router's collaborators reach back to the websocket
 * (the chat repositories send through ChatApi, which sends on the socket), so the socket is given
 * this one, and the router behind it is made once the socket exists.
 */
class DeferredChatRouter(create: () -> ChatRouter) : ChatRouter {

    private val router by lazy(create)

    override fun onConnected(sender: StringCallback) = router.onConnected(sender)

    override fun onDisconnected() = router.onDisconnected()

    override fun onUnauthorized(): Completable = router.onUnauthorized()

    override fun route(message: TransactionalMessage): Completable = router.route(message)
}
