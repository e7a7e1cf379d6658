package app.chat.handlers

import timber.log.Timber

object ThrowableLogger6 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // Hands each error to Timber.e and returns; nothing is rethrown here.
        Timber.e(t)
    }
}
