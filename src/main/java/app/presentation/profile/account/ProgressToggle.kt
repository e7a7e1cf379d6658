/*
 * Sets the account view model's progress value to the visibility given.
 */
package app.presentation.profile.account

class ProgressToggle(private val viewModel: AccountViewModel) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        viewModel.progress.value = visible
    }


}
