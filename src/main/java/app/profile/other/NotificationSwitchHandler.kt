/*
 * Reacts to a switch change by calling updateChatSettings without passing the new state.
 */
package app.profile.other

class NotificationSwitchHandler(
    private val fragment: OtherProfileFragment
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        fragment.viewModel.updateChatSettings()
    }
}
