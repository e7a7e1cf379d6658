package app.di

import android.app.Application
import app.countrycode.ui.CountryCodeViewModel
import app.countries.usecase.CountriesHolder
import app.countries.usecase.CountriesRepoHolder

/**
 * Builds CountryCodeViewModel from four lookups in constructor order: Application, z2.a.a.f,
 * CountriesHolder, CountriesRepoHolder.
 */
class ServiceBuilderFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // All lookups run top to bottom before the constructor. The first result that fails its
        // cast ends the call with an exception.
        return CountryCodeViewModel(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    Application::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as Application,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    z2.a.a.f::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as z2.a.a.f,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    CountriesHolder::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as CountriesHolder,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    CountriesRepoHolder::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as CountriesRepoHolder
        )
    }
}
