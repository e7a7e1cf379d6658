/*
 * Error callback that logs, through Timber, failures of the status refresh made by
 * ChatReadStatusHandler.
 */
package app.chat.handlers

import timber.log.Timber

object ChatReadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
