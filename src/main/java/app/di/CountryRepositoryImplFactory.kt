/*
 * Builds a CountryRepositoryImpl from the Context and AppDatabase resolved from the scope, in that
 * constructor order, ignoring any parameters passed to invoke.
 */
package app.di

import android.content.Context
import app.country.repository.CountryRepositoryImpl
import com.evterex.data.db.AppDatabase

class CountryRepositoryImplFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, CountryRepositoryImpl> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): CountryRepositoryImpl {
        return CountryRepositoryImpl(
            scope.get<Context>(),
            scope.get<AppDatabase>()
        )
    }
}
