/*
 * Passes an update-check result to the view model. True sets the flag, and false leaves its value
 * as it was.
 */
package auth

class UpdateAvailableHandler(private val viewModel: AppUpdateViewModel) :
    (Boolean) -> Unit {
    override fun invoke(updateAvailable: Boolean) {
        if (updateAvailable) {
            viewModel.updateAvailable.value = true
        }
    }
}
