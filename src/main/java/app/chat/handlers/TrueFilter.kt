package app.chat.handlers

import io.reactivex.functions.Predicate

// Keeps only `true` values.
object TrueFilter : Predicate<Boolean> {
    /**
     * The value itself is the test result, so false values are dropped.
     */
    override fun test(value: Boolean): Boolean = value
}
