/*
 * Clears the chat's history using the fragment's clearForEveryone choice. When the fragment also
 * wants the chat deleted and the clear was only for this user, it deletes the chat too. Both calls
 * run as separate Rx subscriptions kept in the view model's disposables.
 */
package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment
import unnamed.ChatViewModelCompletion
import unnamed.ErrorHandlers
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers
import io.reactivex.rxkotlin.addTo

class ChatLoadAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        val clearForEveryone = fragment.clearForEveryone
        val deleteChatAfterClear = fragment.deleteChatAfterClear
        // Completions report to ChatViewModelCompletion with codes 0 for the clear and 1 for the
        // delete.
        viewModel.clearChatHistoryUseCase.clearHistory(viewModel.chatId, clearForEveryone).applySchedulers().subscribeBy(onError = ErrorHandlers.onClearHistoryError, onComplete = ChatViewModelCompletion(0, viewModel)).addTo(viewModel.disposables)
        // the chat itself is only removed when the history was cleared just for this user
        if (deleteChatAfterClear && !clearForEveryone) {
            // This call starts right after the clear is subscribed, not when the clear completes.
            // Its clearForEveryone argument is always false here.
            viewModel.deleteChatUseCase.deleteChat(viewModel.chatId, clearForEveryone).applySchedulers().subscribeBy(onError = ErrorHandlers.onDeleteChatError, onComplete = ChatViewModelCompletion(1, viewModel)).addTo(viewModel.disposables)
        }
    }
}
