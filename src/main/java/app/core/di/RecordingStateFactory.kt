package app.core.di

import app.sync.presentation.camera.RecordingState

/**
 * This object holds no scope, and each call returns a new RecordingState.
 */
object RecordingStateFactory : (f0.a.a.e.a_2) -> RecordingState {
    override fun invoke(p: f0.a.a.e.a_2): RecordingState {
        return RecordingState()
    }
}
