package app.chat.handlers

import a3.a.a_2

/**
 * Hands each error to a_2.d.b and returns; nothing is rethrown here.
 */
object ThrowableLogger4 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        a_2.d.b(t)
    }
}
