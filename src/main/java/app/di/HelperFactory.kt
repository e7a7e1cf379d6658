package app.di

import app.chat.router.WebSocketService
import app.connector.ConnectorHolder
import app.ui.lifecycle.ScreenLifecycle

class HelperFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, ConnectorHolder> {
    /**
     * The cast throws ClassCastException unless the WebSocketService entry also implements
     * ScreenLifecycle.
     */
    override fun invoke(it: f0.a.a.e.a_2): ConnectorHolder {
        // Resolved by its implementation class, used through its interface.
        return ConnectorHolder((scope.f.a.a(f0.a.a.a.g("", WebSocketService::class, null, f0.a.a.e.b)) as ScreenLifecycle))
    }
}
