package app.chat.handlers

import a.j.a.c.d.r.j
import app.rx.adapters.a_2

class ToggleStateHandler(private val viewModel: ChatViewModel2) :(Pair<Boolean, Boolean>)->Unit {
    override fun invoke(pair: Pair<Boolean, Boolean>) {
        // Blocked only when both flags are false; for example, (false, true) is not blocked and
        // sends the push token.
        val isBlocked: Boolean = !pair.first && !pair.second
        viewModel.getProgress2().b(isBlocked)
        if (!isBlocked) {
            j.a(
                a_2.a(viewModel.sendPushTokenUseCase.execute(), SendPushTokenErrorHandler(viewModel), null, 2),
                viewModel.disposables
            )
        }

    }
}
