package app.chat.handlers

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo

class ChatReadStatusHandler(private val viewModel: ChatViewModel, private val chatId: String) : (Long) -> Unit {
    override fun invoke(lastReadTime: Long) {
        // The tick is ignored; each one asks the server again for the statuses of the given id.
        viewModel.userStatusInteractor
            .refreshStatuses(listOf(chatId))
            .subscribeBy(onError = ChatReadErrorLogger)
            .addTo(viewModel.disposables)
    }
}
