/*
 * Shows progress from a pair of flags, and prepares the push token when progress is off.
 */
package app.chat.handlers

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ToggleStateHandler(private val viewModel: ChatListViewModel) :(Pair<Boolean, Boolean>)->Unit {
    override fun invoke(pair: Pair<Boolean, Boolean>) {
        // isBlocked is true only when both flags are false. So (false, false) shows progress and
        // skips the push token, and any true flag prepares it.
        val isBlocked: Boolean = !pair.first && !pair.second
        viewModel.progress.setValue(isBlocked)
        if (!isBlocked) {
            viewModel.sendPushTokenUseCase.prepare().subscribeBy(onError = ErrorHandler(viewModel)).addTo(viewModel.disposables)
        }

    }
}
