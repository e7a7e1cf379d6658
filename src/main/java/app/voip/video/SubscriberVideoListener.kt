package app.voip.video

import a3.a.a_2
import com.opentok.android.SubscriberKit

class SubscriberVideoListener(private val owner: VideoSessionManager) : SubscriberKit.VideoListener {
    override fun onVideoDataReceived(kit: SubscriberKit?) {
        a_2.d.a("---->> OnVideoReceived")
    }

    override fun onVideoDisableWarning(kit: SubscriberKit?) {
        // true while the warning holds; the lifted callback reports false.
        owner.onVideoDisableWarning(true)
    }

    override fun onVideoDisableWarningLifted(kit: SubscriberKit?) {
        owner.onVideoDisableWarning(false)
    }

    override fun onVideoDisabled(kit: SubscriberKit?, reason: String?) {
        a_2.d.a("---->> OnVideoDisabled $reason")
        // The remote view is cleared before listeners hear that video is off.
        owner.clearSubscriberContainer()
        owner.onVideoEnabledChanged(false)
    }

    override fun onVideoEnabled(kit: SubscriberKit?, reason: String?) {
        a_2.d.a("---->> OnVideoEnabled $reason")
        // Re-adding the remote view also re-adds the own view unless muted.
        owner.showSubscriberVideo()
        owner.onVideoEnabledChanged(true)
    }
}
