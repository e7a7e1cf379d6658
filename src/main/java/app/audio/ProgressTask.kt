package app.audio

import app.audio.AudioPlayer.PlayState

/**
 * The type Progress task.
 *
 * @property player  the player
 * @property state   the state
 */
class ProgressTask(private val player: MediaAudioPlayer, private val state: PlayState) : Runnable {

    override fun run() {
        val localPlayer = player.mediaPlayer
        localPlayer?.run {
            // Emits only while playing. Only progress changes; other fields stay as captured at
            // creation.
            if (isPlaying) {
                player.playState
                        .onNext(state.copy(playProgress = localPlayer.currentPosition.toLong()))
            }
        }
    }
}
