package app.di

import android.app.Application
import app.countries.usecase.GetCountriesUseCase
import app.account.profile.CountryViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import z2.a.a.f

/**
 * Builds a CountryViewModel. The passed parameters are ignored, and all three dependencies must be
 * registered in the scope.
 */
class ServiceLocatorFactory(private val scope: ModuleDefinition) : Function1<ParameterList, Any> {

    override fun invoke(parametersHolder: ParameterList): Any {
        val andropp = scope.get<Application>()
        val routerBR = scope.get<f>()
        val viewmoat = scope.get<GetCountriesUseCase>()
        return CountryViewModel(andropp, routerBR, viewmoat)
    }
}
