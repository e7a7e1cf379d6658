/*
 * Error callback that hands each received Throwable to Timber at error level.
 */
package app.chat.handlers

import timber.log.Timber

object ChatUpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
