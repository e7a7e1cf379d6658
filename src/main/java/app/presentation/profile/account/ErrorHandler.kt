/*
 * Passes each error from a stream to the account view model's handleError.
 */
package app.presentation.profile.account

class ErrorHandler(private val viewModel:AccountViewModel): (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.handleError(it)
    }
}
