/*
 * Logs MediaPlayer errors with their codes under the AUD tag and returns true, marking each error
 * handled.
 */
package app.audio

import android.media.MediaPlayer

/**
 * The type Player error listener.
 */
object PlayerErrorListener : MediaPlayer.OnErrorListener {

    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        timber.log.Timber.tag("AUD").e("Media player error: what - $what, extra - $extra")
        return true
    }
}
