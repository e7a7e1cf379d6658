/*
 * Builds a ConnectorHolder around the WebSocketService found in the Koin scope, handing it over as
 * a ScreenLifecycle; the parameters passed to invoke are ignored.
 */
package app.di

import app.chat.router.WebSocketService
import app.connector.ConnectorHolder
import app.ui.lifecycle.ScreenLifecycle

class ConnectorHolderFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, ConnectorHolder> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): ConnectorHolder {
        // Resolved by its implementation class, used through its interface.
        return ConnectorHolder((scope.get<WebSocketService>() as ScreenLifecycle))
    }
}
