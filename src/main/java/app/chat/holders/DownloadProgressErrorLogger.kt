/*
 * Serves as the onError handler of a download-progress stream, passing each throwable to
 * ErrorLogger.
 */
package app.chat.holders

import app.ui.util.ErrorLogger

internal object DownloadProgressErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        ErrorLogger(p1)
    }
}
