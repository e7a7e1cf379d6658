/*
 * Pairs each incoming Optional with the chat list captured at construction, and passes that list
 * through unchanged.
 */
package app.chat.repository

import app.ui.util.Optional
import io.reactivex.functions.Function

class ChatListPairer(
    private val chatList: List<Any>
) : Function<Optional<Any>, Pair<Optional<Any>, List<Any>>> {
    override fun apply(m: Optional<Any>): Pair<Optional<Any>,
            List<Any>> {
        return Pair(m, chatList)
    }
}
