/*
 * Error callback that logs each throwable at error level through Timber.
 */
package auth

import timber.log.Timber

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
