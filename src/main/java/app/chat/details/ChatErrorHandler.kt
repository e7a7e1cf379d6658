/*
 * Error callback that hands any throwable to ErrorLogger for logging.
 */
package app.chat.details

import app.ui.util.ErrorLogger

object ChatErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ErrorLogger(error)
    }
}
