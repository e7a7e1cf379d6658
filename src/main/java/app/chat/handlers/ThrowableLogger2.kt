package app.chat.handlers

import timber.log.Timber

/**
 * Forwards any error it receives to Timber.e, and nothing else.
 */
object ThrowableLogger2 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
