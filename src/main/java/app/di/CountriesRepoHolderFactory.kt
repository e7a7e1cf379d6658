/*
 * Wraps the scope's ShelfRepository in a new CountriesRepoHolder on every call; the invocation
 * parameters play no part.
 */
package app.di

import app.countries.usecase.CountriesRepoHolder
import app.repo.shelf.ShelfRepository

class CountriesRepoHolderFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, CountriesRepoHolder> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): CountriesRepoHolder {
        return CountriesRepoHolder(scope.get<ShelfRepository>())
    }
}
