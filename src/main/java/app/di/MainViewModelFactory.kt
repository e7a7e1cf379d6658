/*
 * Wires a MainViewModel for Koin: invoke resolves eight collaborators from the scope by type, left
 * to right in constructor order, and returns the result typed as Any.
 */
package app.di

import android.app.Application
import app.chat.contacts2.ChatDependencies
import app.connector.ConnectorHolder
import app.contacts.usecase.ChatUsersUseCase
import app.domain.state.UpdateStateHolder
import app.sync.work.WorkQueue
import app.auth.push.AuthComponent
import app.ui.main.MainViewModel
import app.ui.util.NetworkMonitor

// Builds a MainViewModel from instances resolved in the scope.
class MainViewModelFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * The result is typed as Any, so the caller must cast it, and the ParametersHolder is never
     * read.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = MainViewModel(injector.get<Application>(), injector.get<NetworkMonitor>(), injector.get<ChatUsersUseCase>(), injector.get<AuthComponent>(), injector.get<ChatDependencies>(), injector.get<UpdateStateHolder>(), injector.get<ConnectorHolder>(), injector.get<WorkQueue>())
}
