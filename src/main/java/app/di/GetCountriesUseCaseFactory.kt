/*
 * Wraps the scope's ShelfRepository entry in a new GetCountriesUseCase on every call and ignores
 * the passed parameters.
 */
package app.di

import app.countries.usecase.GetCountriesUseCase
import app.repo.shelf.ShelfRepository

class GetCountriesUseCaseFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, GetCountriesUseCase> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): GetCountriesUseCase {
        // Same ShelfRepository key as CountriesRepoHolderFactory and CountriesHolderFactory use.
        return GetCountriesUseCase(scope.get<ShelfRepository>())
    }
}
