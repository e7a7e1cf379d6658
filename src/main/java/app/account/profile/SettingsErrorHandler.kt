/*
 * Passes errors from the settings stream to the view model's handleError.
 */
package app.account.profile

internal class SettingsErrorHandler(private val viewModel: ProfileDataViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleError(error)
    }
}
