/*
 * Holds profile screen state: the selected country as LiveData, which CountryUpdater writes and
 * observers read, plus a navigation helper built from the injected router.
 */
package app.account.profile

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.chat.model.CountryCode
import app.countries.usecase.GetCountriesUseCase
import app.ui.subnav.SubnavViewModel
import ru.terrakok.cicerone.Router

class ProfileViewModel(app: Application,
                       val router: Router,
                       val getCurrentCountryCodeUseCase: GetCountriesUseCase)
    : SubnavViewModel(app) {
    /**
     * Created on first access, and holds no value until a country is set.
     */
    val currentCountry: MutableLiveData<CountryCode> by lazy { MutableLiveData<CountryCode>() }

    /** The settings rows (unnamed.SettingsClickLambda) open their screens through this. */
    @JvmField
    val navigation = ProfileNavigation(router)
}
