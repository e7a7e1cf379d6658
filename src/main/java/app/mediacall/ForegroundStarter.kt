/*
 * Puts the service in the foreground with the incoming-call notification before any name is known,
 * passing null for it.
 */
package app.mediacall

import app.chat.payload.VoIpCallResponse
import com.evterex.presentation.mediacall.CallService

class ForegroundStarter(
    private val service: CallService,
    private val callInfo: VoIpCallResponse
) : () -> Unit {
    override fun invoke() {
        service.startForeground(2712, CallService.buildIncomingCallNotification(service, callInfo, null))
    }
}
