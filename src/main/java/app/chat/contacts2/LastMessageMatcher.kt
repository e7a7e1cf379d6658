/*
 * Emits the messages as a batch whose hasMore is true only when the last message's createdAt
 * equals the given timestamp; last() throws on an empty list.
 */
package app.chat.contacts2

import app.domain.entity.MessageBatch
import app.domain.entity.MessageDTO
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class LastMessageMatcher(
    private val messages: List<MessageDTO>
) : Function<Long, Maybe<MessageBatch>> {

    override fun apply(createdAt: Long): Maybe<MessageBatch> {
        val isLast = messages.last().createdAt == createdAt
        return Maybe.just(MessageBatch(messages = messages, hasMore = isLast))
    }

}
