package app.di

import app.countries.usecase.CountriesRepoHolder
import app.repo.shelf.ShelfRepository

/**
 * Builds a CountriesRepoHolder from the scope's ShelfRepository entry; the invoke argument goes
 * unused.
 */
class ActionFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, CountriesRepoHolder> {
    override fun invoke(it: f0.a.a.e.a_2): CountriesRepoHolder {
        return CountriesRepoHolder((scope.f.a.a(f0.a.a.a.g("", ShelfRepository::class, null, f0.a.a.e.b)) as ShelfRepository))
    }
}
