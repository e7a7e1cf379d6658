package app.chat.handlers

import timber.log.Timber

/**
 * Hands each error to Timber.e and returns; nothing is rethrown here.
 */
object ThrowableLogger4 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
