package app.chat.handlers

import timber.log.Timber

// Logs failures to the error logger.
object SubscriptionErrorLogger : (Throwable) -> Unit {
    /**
     * Handles the error without rethrowing, so the caller sees no exception.
     */
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
