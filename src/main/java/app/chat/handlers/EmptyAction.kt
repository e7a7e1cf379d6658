/*
 * Zero-argument callback whose invocation does nothing.
 */
package app.chat.handlers

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
