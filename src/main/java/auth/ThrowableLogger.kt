package auth

import a3.a.a_2

/**
 * A stateless object, so one instance serves every error callback.
 */
private object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        a_2.d.b(e)
    }
}
