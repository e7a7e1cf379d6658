package app.chat.handlers

import timber.log.Timber

// Report handler that forwards failures to the error logger.
object ThrowableLogger3 : (Throwable) -> Unit {

    /** This logger, for the Java callers (unnamed.SearchResultObserver). */
    @JvmField
    val instance: (Throwable) -> Unit = this
    /**
     * Hands the error to Timber.e and never rethrows it.
     */
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
