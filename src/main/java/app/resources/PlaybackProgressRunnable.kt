/*
 * Runs on each progress tick: while the video plays it moves the range progress bar, and at the
 * selected end it pauses, rewinds and stops the timer.
 */
package app.resources

import android.util.Log
import com.jallaza.videotrim.VideoTrimmer

internal class PlaybackProgressRunnable(private val trimmer: VideoTrimmer) : Runnable {
    override fun run() {
        if (trimmer.videoView.isPlaying) {
            val pos = trimmer.videoView.currentPosition
            // With startTime 2000 and endTime 5000, a position of 5010 pauses and seeks back to
            // 2000.
            if (pos >= trimmer.endTime) {
                Log.i("PROG", "Reach end position ${trimmer.endTime}")
                trimmer.videoView.pause()
                trimmer.videoView.seekTo(trimmer.startTime)
                // Posting to the button makes it visible on the UI thread.
                trimmer.playStopButton.post(ShowOverlayRunnable(trimmer))
                trimmer.stopProgressTimer()
            } else {
                Log.i("PROG", "0 - ${trimmer.startTime} - ${pos} - ${trimmer.endTime} - ${trimmer.videoDuration}")
                trimmer.videoProgress.setProgress(pos, trimmer.startTime, trimmer.endTime)
            }
        } else {
            // Nothing is playing, so the timer is stopped.
            trimmer.stopProgressTimer()
        }
    }
}
