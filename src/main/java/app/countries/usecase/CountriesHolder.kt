/*
 * Holds one ShelfRepository as countriesRepository and declares no methods.
 */
package app.countries.usecase

class CountriesHolder(val countriesRepository: app.repo.shelf.ShelfRepository)
