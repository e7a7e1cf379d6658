package app.messaging.sync

import a3.a.a_2

/**
 * Error callback that passes each throwable on to a_2.d.b.
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        a_2.d.b(throwable)
    }
}
