/*
 * Error callback that logs, through Timber, failures of the mute request sent by the chat menu.
 */
package app.chat.handlers

import timber.log.Timber

object ChatMuteErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
