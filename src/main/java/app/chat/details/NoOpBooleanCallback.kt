/*
 * Boolean callback that ignores its value and does nothing.
 */
package app.chat.details

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) = Unit
}
