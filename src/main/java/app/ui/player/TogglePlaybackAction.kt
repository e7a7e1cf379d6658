/*
 * Click handler that sets playWhenReady from the player's current playing state, pausing or
 * starting it, then refreshes the play button.
 */
package app.ui.player

import android.view.View

import com.evterex.presentation.view.videoplayer.ExoVideoPlayer

class TogglePlaybackAction(private val player: ExoVideoPlayer) : (View) -> Unit {
    override fun invoke(view: View) {
        when {
            player.isPlaying() -> if (player.isPlaying()) player.simpleExoPlayer?.playWhenReady = false
            !player.isPlaying() -> player.simpleExoPlayer?.playWhenReady = true
        }
        player.updatePlayButton()
    }
}
