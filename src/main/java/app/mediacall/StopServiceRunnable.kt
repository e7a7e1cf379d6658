/*
 * Rx Action that stops the given call service when run.
 */
package app.mediacall

import com.evterex.presentation.mediacall.CallService
import io.reactivex.functions.Action

class StopServiceRunnable(private val service: CallService) : Action {
    override fun run() {
        CallService.stopService(service)
    }
}
