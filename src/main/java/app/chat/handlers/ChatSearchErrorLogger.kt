/*
 * Error callback that passes each Throwable it receives to Timber.e.
 */
package app.chat.handlers

import timber.log.Timber

object ChatSearchErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
