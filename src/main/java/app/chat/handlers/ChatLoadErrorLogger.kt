package app.chat.handlers

import a3.a.a_2

/**
 * Stateless shared error callback for chat loading subscriptions.
 */
object ChatLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d.b(e)
    }
}
