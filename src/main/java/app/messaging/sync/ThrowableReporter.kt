package app.messaging.sync

import timber.log.Timber

/**
 * Same forwarding as ThrowableLogger: each throwable goes to Timber.e.
 */
object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
