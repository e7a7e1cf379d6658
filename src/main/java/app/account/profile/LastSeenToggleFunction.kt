/*
 * Writes each Boolean it receives into the view model's progress LiveData; saveChanges hands it to
 * withProgress.
 */
package app.account.profile

internal class LastSeenToggleFunction(private val viewModel: ProfileDataViewModel) :
    (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.progress.setValue(isChecked)
    }
}
