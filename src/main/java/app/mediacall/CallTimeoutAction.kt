package app.mediacall

import a3.a.a_2
import app.voip.model.CallEndStatus

/**
 * On timeout, ends the call as missed unless a subscriber has already connected.
 */
class CallTimeoutAction(private val viewModel: MediaCallViewModel) : () -> Unit {
    override fun invoke() {
        a_2.d.c("---> It's about timeout")
        if(!viewModel.connected) {
            viewModel.endCall(CallEndStatus.Missed, viewModel.sessionToken)
            viewModel.callEnded.value = true
        }
    }
}
