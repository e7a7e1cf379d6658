package app.core.di

import app.audio.AudioCacheManager
import app.audio.AudioRecorder

// Builds the audio recorder from the resolved audio cache manager.
class AudioRecorderFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> AudioRecorder {
    override fun invoke(p: f0.a.a.e.a_2): AudioRecorder {
        // Each call builds a separate recorder around whatever cache manager the container
        // returns.
        return AudioRecorder(
            scope.f.a.a(f0.a.a.a.g("", AudioCacheManager::class, null, f0.a.a.e.b.b)) as AudioCacheManager
        )
    }
}
