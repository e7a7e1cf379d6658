package app.di

import app.countries.usecase.CountriesHolder
import app.repo.shelf.ShelfRepository

class SecondaryMapperFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, CountriesHolder> {
    override fun invoke(it: f0.a.a.e.a_2): CountriesHolder {
        // Same ShelfRepository key as ActionFactory, but yields a CountriesHolder instead.
        return CountriesHolder((scope.f.a.a(f0.a.a.a.g("", ShelfRepository::class, null, f0.a.a.e.b)) as ShelfRepository))
    }
}
