/*
 * Koin factory function that builds a PhoneNumberViewModel from four dependencies resolved out of
 * its scope, ignoring the passed parameters.
 */
package app.di

import android.app.Application
import app.countries.usecase.GetCountriesUseCase
import app.chat.lifecycle.RepositoryGuard
import app.auth.phone.PhoneNumberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.terrakok.cicerone.Router

class PhoneNumberViewModelFactory(private val scope: Scope) : Function1<ParametersHolder, Any> {
    override fun invoke(parametersHolder: ParametersHolder): Any {
        // Each `get` throws if its type is not registered in the scope, so all four must be
        // defined before this view model is requested.
        val andrapp = scope.get<Application>()
        val routerBR = scope.get<Router>()
        val imginfo = scope.get<RepositoryGuard>()
        val viewmoat = scope.get<GetCountriesUseCase>()
        // Arguments follow the constructor's order: application, router, guard, use case.
        return PhoneNumberViewModel(andrapp, routerBR, imginfo, viewmoat)
    }
}
