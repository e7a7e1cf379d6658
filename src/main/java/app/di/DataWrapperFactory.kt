package app.di

import app.country.data.CountryDataSource
import app.country.repository.CountryRepository

/**
 * Builds a CountryRepository. Its only dependency, a CountryDataSource, is looked up from the held
 * scope on every call.
 */
class DataWrapperFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        return CountryRepository(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    CountryDataSource::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as CountryDataSource
        )
    }
}
