/*
 * Hands the prepared MediaPlayer to VideoTrimmer.onVideoPrepared once the video view has loaded
 * its source.
 */
package app.resources

import android.media.MediaPlayer
import com.jallaza.videotrim.VideoTrimmer

internal class PlayerPreparedListener(private val trimmer: VideoTrimmer) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        VideoTrimmer.onVideoPrepared(trimmer, mp)
    }
}
