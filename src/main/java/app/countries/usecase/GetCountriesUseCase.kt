package app.countries.usecase

import app.chat.model.CountryCode
import io.reactivex.Observable

class GetCountriesUseCase(val countriesRepository: app.repo.shelf.ShelfRepository) {

    /**
     * Returns getDefaultCountry unchanged, so every emission comes straight from the repository.
     */
    fun getCountries(): Observable<CountryCode> = countriesRepository.getDefaultCountry()
}
