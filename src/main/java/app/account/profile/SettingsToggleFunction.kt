/*
 * Writes each progress flag from the initial profile fetch into the shared progress LiveData.
 */
package app.account.profile

internal class SettingsToggleFunction(private val viewModel: ProfileDataViewModel) :
    (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.progress.setValue(isChecked)
    }
}
