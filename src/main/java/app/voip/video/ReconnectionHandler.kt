/*
 * Forwards session reconnection events to VideoSessionManager as a boolean: true while
 * reconnecting, false once reconnected.
 */
package app.voip.video

import com.opentok.android.Session

class ReconnectionHandler(private val sessionManager: VideoSessionManager) : Session.ReconnectionListener {
    override fun onReconnected(session: Session?) {
        sessionManager.onReconnectionChanged(false)
    }

    override fun onReconnecting(session: Session?) {
        sessionManager.onReconnectionChanged(true)
    }

}
