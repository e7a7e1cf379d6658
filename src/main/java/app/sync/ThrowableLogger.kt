/*
 * Logs any Throwable it is given as an error through Timber.
 */
package app.sync

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        timber.log.Timber.e(p1)
    }
}
