package unnamed

import app.chat.handlers.ChatViewModel
import timber.log.Timber

/**
 * Completion of the chat menu's history calls: 0 after the history is cleared (the message list
 * follows the database by itself), 1 after the chat is deleted, which closes the chat screen.
 */
class ChatViewModelCompletion(private val kind: Int, private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> Timber.d("Chat %s history cleared", viewModel.chatId)
            else -> viewModel.router.exit()
        }
    }
}

/** Error callbacks of the chat menu's clear-history and delete-chat calls. */
object ErrorHandlers {
    val onClearHistoryError: (Throwable) -> Unit = { Timber.e(it, "Clearing the chat history failed") }
    val onDeleteChatError: (Throwable) -> Unit = { Timber.e(it, "Deleting the chat failed") }
}
