/*
 * Pushes a chosen country code into the profile view model's current-country LiveData.
 */
package app.account.profile

import app.chat.model.CountryCode

class CountryUpdater(private val viewModel: ProfileViewModel) : (CountryCode) -> Unit {
    override fun invoke(country: CountryCode) {
        viewModel.currentCountry.value = country
    }
}
