package app.chat.handlers

import s2.b.c0.i

/**
 * Returns its input unchanged, so the result is true exactly when the value is true.
 */
object BooleanFilter : i<Boolean> {
    override fun a(t: Boolean): Boolean {
        return t
    }
}
