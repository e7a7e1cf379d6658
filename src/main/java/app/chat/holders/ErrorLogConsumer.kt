/*
 * Stateless Rx error handler that logs each throwable through Timber.
 */
package app.chat.holders

import timber.log.Timber

object ErrorLogConsumer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it)
    }
}
