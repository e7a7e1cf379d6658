/*
 * Connects the range seek bar to playback: a start touch passes the thumb type and value to
 * VideoTrimmer.onRangeChanged.
 */
package app.resources

import android.view.View
import app.trim.listener.RangeSeekListener
import com.jallaza.videotrim.VideoTrimmer
import com.jallaza.videotrim.view.RangeSeekbarView

internal class RangeSeekHandler(private val trimmer: VideoTrimmer) : RangeSeekListener {
    override fun onStartTouch(rangeSeekBarView: RangeSeekbarView, type: Int, value: Float) {
        VideoTrimmer.onRangeChanged(trimmer, type, value)
    }

    /**
     * Stop-touch and seek events are ignored.
     */
    override fun onStopTouch(rangeSeekBarView: RangeSeekbarView, type: Int, value: Float) {
    }

    /**
     * Any range change pauses playback, shows the play button and stops the progress timer, so the
     * bar and the video stay in step.
     */
    override fun onRangeChanged(rangeSeekBarView: RangeSeekbarView, type: Int, value: Float) {
        trimmer.videoView.pause()
        trimmer.playStopButton.visibility = View.VISIBLE
        trimmer.stopProgressTimer()
    }

    override fun onSeekChanged(rangeSeekBarView: RangeSeekbarView, type: Int, value: Float) {
    }
}
