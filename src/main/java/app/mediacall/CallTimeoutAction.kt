/*
 * When the call times out, ends it as missed only if no subscriber has connected yet, using
 * sessionToken as the call id.
 */
package app.mediacall

import timber.log.Timber
import app.voip.model.CallEndStatus

class CallTimeoutAction(private val viewModel: MediaCallViewModel) : () -> Unit {
    override fun invoke() {
        Timber.i("---> It's about timeout")
        if(!viewModel.connected) {
            viewModel.endCall(CallEndStatus.Missed, viewModel.sessionToken)
            viewModel.callEnded.value = CallEndStatus.Missed.label
        }
    }
}
