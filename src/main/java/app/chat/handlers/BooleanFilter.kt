/*
 * Rx predicate that passes each Boolean through unchanged, so only true values are kept.
 */
package app.chat.handlers

import io.reactivex.functions.Predicate

object BooleanFilter : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t
    }
}
