/*
 * A no-argument callback whose invocation does nothing at all.
 */
package app.chat.handlers

object NoOpAction2 : () -> Unit {
    override fun invoke() { }
}
