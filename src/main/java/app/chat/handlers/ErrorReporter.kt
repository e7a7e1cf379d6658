package app.chat.handlers

import a3.a.a_2

/** Logs the error. */
object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Only logs; the throwable is not rethrown or shown.
        a_2.d.b(e)
    }
}
