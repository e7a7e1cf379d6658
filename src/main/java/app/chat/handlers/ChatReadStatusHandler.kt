package app.chat.handlers

import app.ui.util.toDisposable
import io.reactivex.rxkotlin.subscribeBy

class ChatReadStatusHandler(private val viewModel: ChatViewModel, private val chatId: String) : (Long) -> Unit {
    override fun invoke(lastReadTime: Long) {
        // The received time is ignored. The whole chat is marked read, and errors are only logged.
        viewModel.userStatusInteractor
            .markAsRead(listOf(chatId))
            .subscribeBy(onError = ChatReadErrorLogger)
            .toDisposable(viewModel.disposables)
    }
}
