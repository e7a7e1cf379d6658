/*
 * Error callback that hands the throwable to ErrorLogger for logging.
 */
package app.chat.details

import app.ui.util.ErrorLogger

object LogUpdateCountError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ErrorLogger(throwable)
    }
}
