/*
 * A no-argument callback that does nothing when invoked.
 */
package app.mediacall

class NoOpAction : () -> Unit {
    override fun invoke() { }
}
