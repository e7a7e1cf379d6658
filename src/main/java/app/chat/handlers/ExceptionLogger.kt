/*
 * Logs any reactive error through Timber at error level, then swallows it.
 */
package app.chat.handlers

import timber.log.Timber

object ExceptionLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
