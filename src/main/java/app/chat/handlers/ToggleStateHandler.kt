package app.chat.handlers

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ToggleStateHandler(private val viewModel: ChatViewModel2) :(Pair<Boolean, Boolean>)->Unit {
    override fun invoke(pair: Pair<Boolean, Boolean>) {
        // Blocked only when both flags are false; for example, (false, true) is not blocked and
        // sends the push token.
        val isBlocked: Boolean = !pair.first && !pair.second
        viewModel.getProgress2().setValue(isBlocked)
        if (!isBlocked) {
            viewModel.sendPushTokenUseCase.execute().subscribeBy(onError = SendPushTokenErrorHandler(viewModel)).addTo(viewModel.disposables)
        }

    }
}
