/*
 * Once the caller's name is known, puts the service in the foreground with the incoming-call
 * notification showing that name, under the same id ForegroundStarter uses.
 */
package app.mediacall

import app.chat.payload.VoIpCallResponse
import com.evterex.presentation.mediacall.CallService

class ForegroundNotificationHandler(
    private val service: CallService,
    private val callInfo: VoIpCallResponse
) : (String) -> Unit {
    override fun invoke(name: String) {
        service.startForeground(2712, CallService.buildIncomingCallNotification(service, callInfo, name))
    }
}
