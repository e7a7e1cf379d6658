/*
 * Runnable that starts soundId looping on the player's call pool and records the returned stream
 * ID.
 */
package app.prefs

class PlaySoundTask(
    private val player: SoundPlayer,
    private val soundId: Int
) : Runnable {

    override fun run() {
        player.callStreamId = player.callSoundPool.play(
            soundId,
            1.0f,
            1.0f,
            0,
            -1,
            1.0f
        )
    }
}
