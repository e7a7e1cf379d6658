/*
 * Reports a media player error to the trim listener, giving the what code.
 */
package app.resources

import android.media.MediaPlayer
import com.jallaza.videotrim.VideoTrimmer

internal class PlayerErrorListener(private val trimmer: VideoTrimmer) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        trimmer.trimListener.onFail("Something went wrong, reason: $what")
        // Returning false makes MediaPlayer also call its completion listener.
        return false
    }
}
