/*
 * Error callback that writes every received Throwable to Timber at error level.
 */
package app.chat.handlers

import timber.log.Timber

object ChatSendErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
