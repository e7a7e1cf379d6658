package app.chat.handlers

import a3.a.a_2

/**
 * Forwards any error it receives to a_2.d.b, and nothing else.
 */
object ThrowableLogger2 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a_2.d.b(error)
    }
}
