package app.chat.handlers

import a3.a.a_2

// Sends failures to the error logger.
object ErrorReporter3 : (Throwable) -> Unit {
    /**
     * Hands the error to a_2.d.b and never rethrows it.
     */
    override fun invoke(error: Throwable) {
        a_2.d.b(error)
    }
}
