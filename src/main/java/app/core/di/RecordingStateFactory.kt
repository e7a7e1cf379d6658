/*
 * Supplies a new RecordingState, built with no dependencies, each time Koin resolves it.
 */
package app.core.di

import app.sync.presentation.camera.RecordingState

object RecordingStateFactory : (org.koin.core.parameter.ParametersHolder) -> RecordingState {
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): RecordingState {
        return RecordingState()
    }
}
