/*
 * A zero-argument callback that does nothing, for calls that require one.
 */
package app.resources

internal object EmptyCallback : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
