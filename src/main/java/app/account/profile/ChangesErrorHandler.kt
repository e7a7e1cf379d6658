/*
 * Passes errors from a non-silent profile save to the view model's handleError.
 */
package app.account.profile

internal class ChangesErrorHandler(private val viewModel: ProfileDataViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleError(error)
    }
}
