package app.chat.handlers

import app.domain.entity.UserDomainEntity
import app.ui.util.Optional

/** Opens the chat with the user held by the optional, if there is one. */
class ChatEventHandler(
    val viewModel: ChatListViewModel
) : (Optional<UserDomainEntity>) -> Unit {
    override fun invoke(m: Optional<UserDomainEntity>) {
        val act = ChatOpenHandler(this)
        // An empty optional opens nothing. A new ChatOpenHandler is built on each call.
        m.value?.run { act(this) }
    }
}
