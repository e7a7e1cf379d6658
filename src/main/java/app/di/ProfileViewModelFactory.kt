package app.di

import android.app.Application
import app.countries.usecase.GetCountriesUseCase
import app.account.profile.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.terrakok.cicerone.Router

/**
 * Builds a ProfileViewModel. The passed parameters are ignored, and all three dependencies must be
 * registered in the scope.
 */
class ProfileViewModelFactory(private val scope: Scope) : Function1<ParametersHolder, Any> {

    override fun invoke(parametersHolder: ParametersHolder): Any {
        val andropp = scope.get<Application>()
        val routerBR = scope.get<Router>()
        val viewmoat = scope.get<GetCountriesUseCase>()
        return ProfileViewModel(andropp, routerBR, viewmoat)
    }
}
