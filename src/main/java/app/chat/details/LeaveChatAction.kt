/*
 * Navigates through viewModel2's router to an AddMembersScreen built with true and viewModel2's
 * chat id.
 */
package app.chat.details

class LeaveChatAction(private val fragment: EditGroupChatDetailsFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel2
        val router = viewModel.router
        val chatId = viewModel.chatId
        val screen = AddMembersFragment.AddMembersScreen(true, chatId)
        router.navigateTo(screen)
    }
}
