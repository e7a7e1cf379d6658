/*
 * Adapts a Throwable callback to the profile view model's handleError.
 */
package app.account.profile

class ErrorHandler(private val viewModel: ProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = viewModel.handleError(error)
}
