package app.chat.handlers

import a3.a.a_2

/**
 * Stateless singleton, so one instance serves every chat update subscription.
 */
object ChatUpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d.b(e)
    }
}
