package app.chat.handlers

import a3.a.a_2

/** Logs the error and does nothing else. */
object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // The error is only logged and never rethrown to the caller.
        a_2.d.b(error)
    }
}
