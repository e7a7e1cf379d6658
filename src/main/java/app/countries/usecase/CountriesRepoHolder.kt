/*
 * Wraps a single ShelfRepository, exposed as countriesRepository, with no logic.
 */
package app.countries.usecase

class CountriesRepoHolder(val countriesRepository: app.repo.shelf.ShelfRepository)
