/*
 * Produces a CountryRepository built on the CountryDataSource resolved from the Koin scope; the
 * parameters holder passed to invoke is not read.
 */
package app.di

import app.country.data.CountryDataSource
import app.country.repository.CountryRepository

class DataWrapperFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return CountryRepository(
            scope.get<CountryDataSource>() as CountryDataSource
        )
    }
}
