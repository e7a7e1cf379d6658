/*
 * Routes errors from the fragment's initial profile fetch to the view model's handleError.
 */
package app.account.profile

internal class ProfileErrorHandler(private val viewModel: ProfileDataViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleError(error)
    }
}
