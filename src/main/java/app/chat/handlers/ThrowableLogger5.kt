package app.chat.handlers

import a3.a.a_2

object ThrowableLogger5 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        // Hands each error to a_2.d.b and returns; nothing is rethrown here.
        a_2.d.b(t)
    }
}
