/*
 * Error callback that logs, through Timber, failures while storing or tracking a recorded voice
 * message.
 */
package app.chat.handlers

import timber.log.Timber

object ChatRecordErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
