/*
 * Logs a throwable at error level through Timber, the same as ErrorLogger does.
 */
package app.ui.util

object ThrowableLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable)
    }
}
