package app.chat.handlers

import a3.a.a_2

object ThrowableLogger7 : (Throwable) -> Unit {

    /**
     * Every throwable is passed on as is; nothing is filtered or rethrown.
     */
    override fun invoke(e: Throwable) {
        a_2.d.b(e)
    }
}
