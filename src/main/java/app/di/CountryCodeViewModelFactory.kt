/*
 * Supplies Koin with a CountryCodeViewModel whose dependencies all come from the scope held by the
 * factory.
 */
package app.di

import android.app.Application
import app.countrycode.ui.CountryCodeViewModel
import app.countries.usecase.CountriesHolder
import app.countries.usecase.CountriesRepoHolder

/**
 * Builds CountryCodeViewModel from four lookups in constructor order: Application, ru.terrakok.cicerone.Router,
 * CountriesHolder, CountriesRepoHolder.
 */
class CountryCodeViewModelFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // The router is looked up by its fully qualified type; if the scope lacks any of the four
        // definitions, get throws before construction.
        return CountryCodeViewModel(
            scope.get<Application>(),
            scope.get<ru.terrakok.cicerone.Router>(),
            scope.get<CountriesHolder>(),
            scope.get<CountriesRepoHolder>()
        )
    }
}
