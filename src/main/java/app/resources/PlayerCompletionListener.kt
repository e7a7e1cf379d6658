/*
 * When playback finishes, rewinds to the trim start, shows the play button and stops the progress
 * timer so the range can replay.
 */
package app.resources

import android.media.MediaPlayer
import android.view.View
import com.jallaza.videotrim.VideoTrimmer

internal class PlayerCompletionListener(private val trimmer: VideoTrimmer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        trimmer.videoView.seekTo(trimmer.startTime)
        trimmer.playStopButton.visibility = View.VISIBLE
        trimmer.stopProgressTimer()
    }
}
