/*
 * Shared action that does nothing, used as RecordingTimer's default tick callback.
 */
package app.sync.presentation.camera

object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
