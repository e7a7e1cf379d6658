/*
 * A no-op zero-argument callback, exposed to Java as a static instance field.
 */
package app.account.profile

object UnitProvider : () -> Unit {
    override fun invoke() = Unit

    @JvmField
    val instance: UnitProvider = this
}
