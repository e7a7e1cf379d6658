/*
 * Wraps an AudioPlayer as an (id, path) callback that starts playback.
 */
package app.chat.holders

import app.audio.AudioPlayer

class PlayClickFunction(val player: AudioPlayer) : Function2<String, String, Unit> {
    override fun invoke(id: String, path: String) {
        player.play(id, path)
    }
}
