package app.chat.handlers

import timber.log.Timber

// Report handler that forwards failures to the error logger.
object ThrowableLogger3 : (Throwable) -> Unit {
    /**
     * Hands the error to Timber.e and never rethrows it.
     */
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
