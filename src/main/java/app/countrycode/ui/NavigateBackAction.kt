package app.countrycode.ui

/**
 * Completion callback for selecting a country; it calls router.exit().
 */
class NavigateBackAction(val viewModel: CountryCodeViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.router.exit()
    }
}
