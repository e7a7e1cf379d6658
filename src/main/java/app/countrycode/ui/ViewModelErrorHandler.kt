/*
 * Passes any throwable on to the country view model's handleError.
 */
package app.countrycode.ui

class ViewModelErrorHandler(val viewModel: CountryCodeViewModel) : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) { viewModel.handleError(error) }
}
