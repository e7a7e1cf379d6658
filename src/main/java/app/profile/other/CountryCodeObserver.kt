/*
 * Forwards each country code it receives into the view model's currentCountry value.
 */
package app.profile.other

import app.chat.model.CountryCode as CountryCodeUIModel

class CountryCodeObserver(
    private val viewModel: UserProfileViewModel
) : (CountryCodeUIModel) -> Unit {
    override fun invoke(countryCode: CountryCodeUIModel) {
        viewModel.currentCountry.setValue(countryCode)
    }
}
