package app.chat.handlers

import io.reactivex.functions.Function

// Passes the list through unchanged.
object ListIdentityFunction : Function<List<Any>, List<Any>> {
    /**
     * Returns the same list instance without copying it.
     */
    override fun apply(items: List<Any>): List<Any> = items
}
