package app.di

import app.countries.usecase.GetCountriesUseCase
import app.repo.shelf.ShelfRepository

class ResourceMapperFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, GetCountriesUseCase> {
    override fun invoke(it: f0.a.a.e.a_2): GetCountriesUseCase {
        // Same ShelfRepository key as ActionFactory and SecondaryMapperFactory use.
        return GetCountriesUseCase((scope.f.a.a(f0.a.a.a.g("", ShelfRepository::class, null, f0.a.a.e.b)) as ShelfRepository))
    }
}
