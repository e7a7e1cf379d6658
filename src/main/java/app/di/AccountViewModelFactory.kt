/*
 * Builds an AccountViewModel from the Application, AuthRefreshHandler and Router entries resolved
 * in the Koin scope; the passed parameters are not used.
 */
package app.di

import android.app.Application
import app.chat.lifecycle.AuthRefreshHandler
import app.presentation.profile.account.AccountViewModel

class AccountViewModelFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, AccountViewModel> {
    /**
     * Each call builds a new view model, and the lookups run in argument order, so one that throws
     * stops the later ones.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): AccountViewModel {
        // The last argument is the ru.terrakok.cicerone.Router entry, which appModule registers as Single.
        return AccountViewModel(
            scope.get<Application>(),
            scope.get<AuthRefreshHandler>(),
            scope.get<ru.terrakok.cicerone.Router>()
        )
    }
}
