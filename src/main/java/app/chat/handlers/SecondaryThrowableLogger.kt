package app.chat.handlers

import a3.a.a_2

/**
 * Does the same as ThrowableLogger2, forwarding the error to a_2.d.b.
 */
object SecondaryThrowableLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d.b(e)
    }
}
