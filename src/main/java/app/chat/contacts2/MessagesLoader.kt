/*
 * Turns a page of loaded messages into a batch. An empty page yields an empty batch with hasMore
 * true. Otherwise the chat's oldest message time sets hasMore through LastMessageMatcher, while an
 * error or a missing stored time keeps hasMore true.
 */
package app.chat.contacts2

import app.domain.entity.MessageBatch
import app.domain.entity.MessageDTO
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class MessagesLoader(
    private val repo: MessageRepoHolder,
    private val chatId: String,
) : Function<List<MessageDTO>, Flowable<MessageBatch>> {

    override fun apply(messages: List<MessageDTO>): Flowable<MessageBatch> {
        return if (messages.isEmpty()){
            Flowable.just(MessageBatch(messages = emptyList(), hasMore = true))
        } else {
            val timestamp = repo.messageRepo.getOldestMessageTime(chatId)
            timestamp.flatMap(
                LastMessageMatcher(messages),
                ErrorToMessagesMapper(messages),
                EmptyMessagesSupplier(messages)
            ).toFlowable()
        }
    }

}
