/*
 * Builds a new WebSocketService on each call. Its six collaborators are resolved from parent, the
 * scope captured when the factory is made.
 */
package app.di

import app.auth.push.AuthComponent
import app.core.socket.ChatRouter
import app.chat.router.LastSyncStore
import app.chat.router.WebSocketService
import app.account.session.ContactsSyncState
import app.ui.util.NetworkMonitor
import kotlin.jvm.internal.Lambda

/** Builds a [WebSocketService] from the instances registered in [parent]. */
class WebSocketServiceFactory(private val parent: org.koin.core.scope.Scope) : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * The parameters are never read. The lookups run in the order written, and the first that
     * throws stops construction.
     */
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        // Named arguments make the written order independent of the constructor's. GsonHolder has
        // no import, so it must resolve from package app.di.
        return WebSocketService(
            chatRouter = parent.get<ChatRouter>(),
            gsonHolder = parent.get<GsonHolder>(),
            lastSyncStore = parent.get<LastSyncStore>(),
            contactsSyncState = parent.get<ContactsSyncState>(),
            authComponent = parent.get<AuthComponent>(),
            networkMonitor = parent.get<NetworkMonitor>()
        )
    }
}
