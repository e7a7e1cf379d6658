package app.chat.handlers

import a3.a.a_2

// Logs failures to the error logger.
object SubscriptionErrorLogger : (Throwable) -> Unit {
    /**
     * Handles the error without rethrowing, so the caller sees no exception.
     */
    override fun invoke(error: Throwable) {
        a_2.d.b(error)
    }
}
