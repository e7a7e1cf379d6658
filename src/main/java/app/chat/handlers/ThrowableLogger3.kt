package app.chat.handlers

import a3.a.a_2

// Report handler that forwards failures to the error logger.
object ThrowableLogger3 : (Throwable) -> Unit {
    /**
     * Hands the error to a_2.d.b and never rethrows it.
     */
    override fun invoke(error: Throwable) {
        a_2.d.b(error)
    }
}
