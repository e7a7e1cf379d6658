package app.ui.main

import a3.a.a_2

/**
 * Implemented as a function object so it can be passed wherever a (Throwable) -> Unit is expected.
 */
object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) { a_2.d.b(error) }
}
