/*
 * Produces a DeleteAccountViewModel for Koin by resolving three scope types and passing them by
 * position.
 */
package app.di

import android.app.Application
import app.chat.lifecycle.AuthLogoutHandler
import app.account.profile.deleteaccount.DeleteAccountViewModel
import ru.terrakok.cicerone.Router

// Builds a DeleteAccountViewModel from instances resolved in the scope.
class DeleteAccountViewModelFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Each call builds a new view model, and a type with no binding makes get throw before
     * construction.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = DeleteAccountViewModel(injector.get<Application>(), injector.get<AuthLogoutHandler>(), injector.get<Router>())
}
