/*
 * No-op callback, used as the alert's Ok action so that pressing Ok runs no code of its own.
 */
package app.account.profile

internal class UnitFunction :
    () -> Unit {
    override fun invoke() {
        return
    }
}
