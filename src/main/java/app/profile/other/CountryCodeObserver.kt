package app.profile.other

import app.chat.model.CountryCodeUIModel

class CountryCodeObserver(
    private val viewModel: OtherProfileViewModel
) : (CountryCodeUIModel) -> Unit {
    /**
     * Forwards every country code to currentCountry without any filtering.
     */
    override fun invoke(countryCode: CountryCodeUIModel) {
        viewModel.currentCountry.setValue(countryCode)
    }
}
