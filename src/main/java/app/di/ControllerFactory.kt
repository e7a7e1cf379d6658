package app.di

import app.auth.push.AuthComponent
import app.core.socket.ChatRouter
import app.chat.router.LastSyncStore
import app.chat.router.WebSocketService
import app.account.session.ContactsSyncState
import app.ui.util.NetworkMonitor
import kotlin.jvm.internal.Lambda

/** Builds a [WebSocketService] from the instances registered in [parent]. */
class ControllerFactory(private val parent: f0.a.d.a.a_2) : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {
    /**
     * The declared return type is Any, so callers must cast the result to WebSocketService.
     */
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        // The named arguments tie each lookup to its parameter, so reordering these lines cannot
        // swap instances. Evaluation still follows the written order, and the first failing lookup
        // throws.
        return WebSocketService(
            chatRouter = parent.f.a.a(f0.a.a.a.g("", ChatRouter::class, null, f0.a.a.e.b.b))
                    as ChatRouter,
            gsonHolder = parent.f.a.a(f0.a.a.a.g("", GsonHolder::class, null, f0.a.a.e.b.b))
                    as GsonHolder,
            lastSyncStore = parent.f.a.a(f0.a.a.a.g("", LastSyncStore::class, null, f0.a.a.e.b.b))
                    as LastSyncStore,
            contactsSyncState = parent.f.a.a(f0.a.a.a.g("", ContactsSyncState::class, null, f0.a.a.e.b.b))
                    as ContactsSyncState,
            authComponent = parent.f.a.a(f0.a.a.a.g("", AuthComponent::class, null, f0.a.a.e.b.b))
                    as AuthComponent,
            networkMonitor = parent.f.a.a(f0.a.a.a.g("", NetworkMonitor::class, null, f0.a.a.e.b.b))
                    as NetworkMonitor
        )
    }
}
