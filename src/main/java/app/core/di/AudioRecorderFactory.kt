package app.core.di

import app.audio.AudioCacheManager
import app.audio.AudioRecorder

// Builds the audio recorder from the resolved audio cache manager.
class AudioRecorderFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> AudioRecorder {
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): AudioRecorder {
        // Each call builds a separate recorder around whatever cache manager the container
        // returns.
        return AudioRecorder(
            scope.get<AudioCacheManager>()
        )
    }
}
