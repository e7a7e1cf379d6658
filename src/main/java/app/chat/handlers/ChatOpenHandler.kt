/*
 * Opens the chat screen for a user picked from the chat list. It takes the router, chat id and
 * pagination flag from the view model that ChatEventHandler exposes.
 */
package app.chat.handlers

import app.chat.model.toUserUIModel
import app.domain.entity.UserDomainEntity
import com.evterex.presentation.main.chat.ChatActivity

/** Opens the chat screen with the given user. */
class ChatOpenHandler(
    private val eventHandler: ChatEventHandler
) : (UserDomainEntity) -> Unit {
    override fun invoke(user: UserDomainEntity) {
        val viewModel = eventHandler.viewModel
        // The chat id comes from the current chat data provider, not from the user, and
        // isPaginating is passed on as hasExtras.
        viewModel.router.navigateTo(ChatActivity.ChatActivityIntentBuilder(
            chatId = viewModel.currentChatDataProvider.chatId,
            user = user.toUserUIModel(),
            hasExtras = viewModel.isPaginating))
    }
}
