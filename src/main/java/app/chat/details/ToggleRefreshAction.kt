/*
 * On either toggle value, asks the fragment's view model to update chat settings.
 */
package app.chat.details

class ToggleRefreshAction(private val fragment: GroupChatDetailsFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        fragment.viewModel.updateChatSettings()
    }
}
