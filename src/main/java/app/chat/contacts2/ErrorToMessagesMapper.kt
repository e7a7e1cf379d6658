/*
 * The error branch for MessagesLoader swallows the error and emits the given messages with hasMore
 * true instead of failing the load.
 */
package app.chat.contacts2

import app.domain.entity.MessageBatch
import app.domain.entity.MessageDTO
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class ErrorToMessagesMapper(
    private val messages: List<MessageDTO>
) : Function<Throwable, Maybe<MessageBatch>> {

    override fun apply(error: Throwable): Maybe<MessageBatch> {
        return Maybe.just(MessageBatch(messages = messages, hasMore = true))
    }

}
