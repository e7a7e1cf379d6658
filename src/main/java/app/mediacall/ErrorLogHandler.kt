package app.mediacall

import timber.log.Timber

/**
 * Throwable callback that only hands the error to Timber.e; nothing is rethrown.
 */
object ErrorLogHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Timber.e(e)
}
