package app.mediacall

import timber.log.Timber

/**
 * Throwable callback that only hands the error to Timber.e; nothing is rethrown.
 */
object ErrorLogHandlerI : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = Timber.e(it)
}
