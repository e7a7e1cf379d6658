package app.chat.handlers

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo

class ChatReadStatusHandler(private val viewModel: ChatViewModel, private val chatId: String) : (Long) -> Unit {
    override fun invoke(lastReadTime: Long) {
        // The received time is ignored. The whole chat is marked read, and errors are only logged.
        viewModel.userStatusInteractor
            .markAsRead(listOf(chatId))
            .subscribeBy(onError = ChatReadErrorLogger)
            .addTo(viewModel.disposables)
    }
}
