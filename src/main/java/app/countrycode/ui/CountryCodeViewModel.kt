/*
 * Exposes the repository's countries as LiveData for the country screen and holds the router and
 * use case that the fragment calls to save a choice and leave. ToListMapper returns each input
 * list unchanged, so observers get the repository's lists as emitted.
 */
package app.countrycode.ui

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.chat.model.CountryCode
import app.countries.usecase.CountriesHolder
import app.countries.usecase.CountriesRepoHolder
import app.ui.base.BaseViewModel

class CountryCodeViewModel(
    application: Application,
    @JvmField
    val router: ru.terrakok.cicerone.Router,
    val selectCountryCodeUseCase: CountriesHolder,
    getAllCountryCodesUseCase: CountriesRepoHolder
) : BaseViewModel(application) {

    val countryList: LiveData<List<CountryCode>> =
        Transformations.map(getAllCountryCodesUseCase.countriesRepository.getCountries(), ToListMapper)

    object ToListMapper : Function<List<CountryCode>, List<CountryCode>> {
        override fun apply(input: List<CountryCode>): List<CountryCode> = input
    }
}
