package app.chat.contacts2

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Queues the delete event of one message of [chatId], for everyone or for this user only; used
 * per message id after the local delete.
 */
class MessageDeletionHandler(
    private val deps: MessageDependencies,
    private val chatId: String,
    private val forEveryone: Boolean
) : Function<String, Completable> {

    override fun apply(messageId: String): Completable =
        MessageDeleteUseCase(deps, messageId, forEveryone).apply(chatId)
}
