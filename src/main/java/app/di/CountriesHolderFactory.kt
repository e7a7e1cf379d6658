package app.di

import app.countries.usecase.CountriesHolder
import app.repo.shelf.ShelfRepository

class CountriesHolderFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, CountriesHolder> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): CountriesHolder {
        // Same ShelfRepository key as CountriesRepoHolderFactory, but yields a CountriesHolder instead.
        return CountriesHolder(scope.get<ShelfRepository>())
    }
}
