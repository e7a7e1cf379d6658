/*
 * Relays video events of the remote subscriber to its VideoSessionManager. Disable warnings become
 * onVideoDisableWarning true or false. When video is disabled, the remote container is emptied
 * before false is reported; when video is enabled, the remote view is re-added before true is
 * reported.
 */
package app.voip.video

import timber.log.Timber
import com.opentok.android.SubscriberKit

class SubscriberVideoListener(private val owner: VideoSessionManager) : SubscriberKit.VideoListener {
    override fun onVideoDataReceived(kit: SubscriberKit?) {
        Timber.d("---->> OnVideoReceived")
    }

    override fun onVideoDisableWarning(kit: SubscriberKit?) {
        owner.onVideoDisableWarning(true)
    }

    override fun onVideoDisableWarningLifted(kit: SubscriberKit?) {
        owner.onVideoDisableWarning(false)
    }

    override fun onVideoDisabled(kit: SubscriberKit?, reason: String?) {
        Timber.d("---->> OnVideoDisabled $reason")
        owner.clearSubscriberContainer()
        owner.onVideoEnabledChanged(false)
    }

    override fun onVideoEnabled(kit: SubscriberKit?, reason: String?) {
        Timber.d("---->> OnVideoEnabled $reason")
        // showSubscriberVideo also re-shows the local camera view unless videoMuted is set.
        owner.showSubscriberVideo()
        owner.onVideoEnabledChanged(true)
    }
}
