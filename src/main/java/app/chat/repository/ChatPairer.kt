/*
 * Pairs each incoming Optional with the second element of the captured pair and drops its first
 * element.
 */
package app.chat.repository

import app.ui.util.Optional
import io.reactivex.functions.Function

class ChatPairer(
    private val pair: Pair<Any, Any>
) : Function<Optional<Any>, Pair<Optional<Any>,
        Any>> {
    override fun apply(m: Optional<Any>): Pair<Optional<Any>,
            Any> {
        return Pair(m, pair.second)
    }
}
