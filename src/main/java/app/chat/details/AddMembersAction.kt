/*
 * Refreshes participants, then opens the add-members screen if the view model has a chat id.
 */
package app.chat.details

class AddMembersAction(private val fragment: GroupChatDetailsFragment) : () -> Unit {
    override fun invoke() {
        GroupChatDetailsFragment.refreshParticipants(fragment)
        val vm = fragment.viewModel
        vm.chatId?.let { vm.router.navigateTo(AddMembersFragment.AddMembersScreen(false, it)) }
    }
}
