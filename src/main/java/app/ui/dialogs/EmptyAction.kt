/*
 * A singleton no-argument function whose invoke does nothing and returns Unit.
 */
package app.ui.dialogs

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
