package app.chat.handlers

import timber.log.Timber

/**
 * Does the same as ThrowableLogger2, forwarding the error to Timber.e.
 */
object SecondaryThrowableLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
