/*
 * Zero-argument function object that does nothing, for callbacks that need no action.
 */
package app.chat.blur

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
