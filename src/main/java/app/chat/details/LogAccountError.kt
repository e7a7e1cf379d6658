package app.chat.details

import app.util.ErrorLogger

object LogAccountError : (Throwable) -> Unit {
    /**
     * Only logs; the error is not rethrown or shown.
     */
    override fun invoke(error: Throwable) {
        ErrorLogger.log(error)
    }
}
