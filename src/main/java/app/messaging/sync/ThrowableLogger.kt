package app.messaging.sync

import timber.log.Timber

/**
 * Error callback that passes each throwable on to Timber.e.
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
