/*
 * Builds ConnectivityViewModel from the scope's Application and NetworkMonitor, in that
 * constructor order; the parameters holder passed to invoke is ignored.
 */
package app.di

import android.app.Application
import app.chat.handlers.ConnectivityViewModel
import app.ui.util.NetworkMonitor

class ConnectivityViewModelFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return ConnectivityViewModel(
            scope.get<Application>(),
            scope.get<NetworkMonitor>()
        )
    }
}
