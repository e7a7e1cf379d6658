/*
 * Builds a new UsernameViewModel on each invoke from three lookups in the scope, and ignores the
 * passed parameters.
 */
package app.di

import android.app.Application
import app.validation.UsernameChecker
import app.presentation.signup.UsernameViewModel

class UsernameViewModelFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        // Lookups run in written order, so a missing Application throws before Router or
        // UsernameChecker is requested.
        val application = scope.get<Application>()
        val router = scope.get<ru.terrakok.cicerone.Router>()
        val usernameChecker = scope.get<UsernameChecker>()
        // Here router comes second, before usernameChecker; the order follows this constructor's
        // positional parameters.
        return UsernameViewModel(application, router, usernameChecker)
    }
}
