package app.messaging.sync

import a3.a.a_2

/**
 * Same forwarding as ThrowableLogger: each throwable goes to a_2.d.b.
 */
object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        a_2.d.b(throwable)
    }
}
