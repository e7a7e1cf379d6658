package app.chat.handlers

import app.util.ObservableUtils
import com.evterex.presentation.main.chat.ChatFragment
import app.rx.adapters.a_2
import unnamed.ChatViewModelCompletion
import unnamed.ErrorHandlers

/**
 * Clears the chat history and, when the fragment asks for it and the clear was only for this user,
 * deletes the chat. The fragment's flags are read once, when the action runs.
 */
class ChatLoadAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val clearForEveryone = fragment.clearForEveryone
        val deleteChatAfterClear = fragment.deleteChatAfterClear
        // The subscription goes into the view model's disposables, so it is disposed with them.
        ObservableUtils.addTo(
            a_2.a(
                ObservableUtils.applySchedulers(
                    viewModel.clearChatHistoryUseCase.clearHistory(viewModel.chatId, clearForEveryone)
                ),
                ErrorHandlers.onClearHistoryError,
                ChatViewModelCompletion(0, viewModel)
            ),
            viewModel.disposables
        )
        // the chat itself is only removed when the history was cleared just for this user
        if (deleteChatAfterClear && !clearForEveryone) {
            // This starts right away as a separate subscription, not after the clear completes, so
            // the code does not order the two.
            ObservableUtils.addTo(
                a_2.a(
                    ObservableUtils.applySchedulers(
                        viewModel.deleteChatUseCase.deleteChat(viewModel.chatId, clearForEveryone)
                    ),
                    ErrorHandlers.onDeleteChatError,
                    ChatViewModelCompletion(1, viewModel)
                ),
                viewModel.disposables
            )
        }
    }
}
