/*
 * Callable object that builds a voice-communication SoundPool allowing one stream at a time;
 * SoundPlayer invokes it lazily for callSoundPool.
 */
package app.prefs

import android.media.AudioAttributes
import android.media.SoundPool

object SoundPoolFactory : () -> SoundPool {

    override fun invoke(): SoundPool {
        return SoundPool.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build()
            )
            .setMaxStreams(1)
            .build()
    }
}
