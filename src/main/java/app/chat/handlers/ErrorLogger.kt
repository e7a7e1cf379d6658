package app.chat.handlers

import timber.log.Timber

/** Logs the error and does nothing else. */
object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error is only logged and never rethrown to the caller.
        Timber.e(error)
    }
}
