package app.chat.handlers

import a3.a.a_2

/**
 * Stateless shared error callback for voice recording subscriptions.
 */
object ChatRecordErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d.b(e)
    }
}
