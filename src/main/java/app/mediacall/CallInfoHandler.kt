/*
 * Once the call info arrives, starts the OpenTok session from its key and id, then connects with
 * its token and video flag, then sets the state to Dialing; startSession must come before connect.
 */
package app.mediacall

import android.content.Context
import app.chat.payload.VoIpCallResponse
import app.voip.video.VideoContainers

class CallInfoHandler(
    private val viewModel: MediaCallViewModel,
    private val context: Context,
    private val callListener: VideoContainers?
) : (VoIpCallResponse) -> Unit {
    override fun invoke(response: VoIpCallResponse) {
        response.opentok.let { viewModel.startSession(context, it.apiKey, it.sessionId, callListener) }
        viewModel.connect(response.opentok.token, response.video)
        viewModel.callState.value = CallState.Dialing
    }
}
