/*
 * Error callback that writes each received Throwable to Timber at error level.
 */
package app.chat.handlers

import timber.log.Timber

object ChatLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
