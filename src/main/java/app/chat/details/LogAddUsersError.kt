/*
 * Error callback that hands the throwable to ErrorLogger for logging.
 */
package app.chat.details

import app.ui.util.ErrorLogger

object LogAddUsersError : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        ErrorLogger(t)
    }
}
