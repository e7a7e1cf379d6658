/*
 * Holds sound IDs and the ID of the looping call stream; stopCallSound stops that stream only when
 * play returned a nonzero ID.
 */
package app.prefs

import android.media.SoundPool

class SoundPlayer {

    val callSoundPool by lazy { SoundPoolFactory() }
    var ringSoundId: Int = 0
    var dialSoundId: Int = 0
    var busySoundId: Int = 0
    var errorSoundId: Int = 0
    var callStreamId: Int = 0
    var soundPool: SoundPool? = null

    fun stopCallSound() {
        if (callStreamId != 0) {
            callSoundPool.stop(callStreamId)
        }
    }
}
