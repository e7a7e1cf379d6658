package app.chat.handlers

import a3.a.a_2

/**
 * Logs the throwable only; the failure is not rethrown.
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d.b(e)
    }
}
