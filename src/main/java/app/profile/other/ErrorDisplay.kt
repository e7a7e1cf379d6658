/*
 * Passes each error it receives to the view model's handleError.
 */
package app.profile.other

class ErrorDisplay(
    private val viewModel: UserProfileViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleError(error)
    }
}
