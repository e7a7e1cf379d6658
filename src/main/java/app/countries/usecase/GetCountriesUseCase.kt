package app.countries.usecase

import app.chat.model.CountryCode
import s2.b.o

class GetCountriesUseCase(val countriesRepository: app.repo.shelf.ShelfRepository) {

    /**
     * Returns observeShelf unchanged, so every emission comes straight from the repository.
     */
    fun getCountries(): o<CountryCode> = countriesRepository.observeShelf()
}
