package app.chat.contacts2

import app.domain.entity.ChatBundle
import io.reactivex.functions.Function

/**
 * Hands a loaded chat list to flattenAsObservable as it is, so each chat is emitted on its own in
 * list order.
 */
object ChatListToObservable : Function<List<ChatBundle>, Iterable<ChatBundle>> {

    override fun apply(chats: List<ChatBundle>): Iterable<ChatBundle> = chats
}
