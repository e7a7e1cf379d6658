/*
 * The on-empty branch of MessagesLoader's Maybe flatMap emits the given messages as one batch with
 * hasMore true.
 */
package app.chat.contacts2

import app.domain.entity.MessageBatch
import app.domain.entity.MessageDTO
import io.reactivex.Maybe
import java.util.concurrent.Callable

internal class EmptyMessagesSupplier(
    private val messages: List<MessageDTO>
) : Callable<Maybe<MessageBatch>> {

    override fun call(): Maybe<MessageBatch> {
        return Maybe.just(MessageBatch(messages = messages, hasMore = true))
    }

}
