package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment

// Forwards the current chat ID to the typing-signal interactor's repository.
class ChatIdForwarder(
    private val chatFragment: ChatFragment
) : (List<Int>) -> Unit {
    /**
     * The typing-state list is ignored; only the view model's current chat ID is forwarded.
     */
    override fun invoke(typingState: List<Int>) {
        chatFragment.viewModel
            .typingSignalInteractor
            .chatsRepository
            .sendTyping(chatFragment.viewModel.chatId)
    }
}
