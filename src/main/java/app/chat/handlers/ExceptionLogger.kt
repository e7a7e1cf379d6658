package app.chat.handlers

import a3.a.a_2

/**
 * Logs the throwable only; nothing is rethrown to the caller.
 */
object ExceptionLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d.b(e)
    }
}
