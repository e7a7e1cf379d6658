package app.mediacall

import a3.a.a_2

/**
 * Throwable callback that only hands the error to a_2.d.b; nothing is rethrown.
 */
object ErrorLogHandlerL : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = a_2.d.b(it)
}
