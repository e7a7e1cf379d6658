package app.domain.chats

import app.chat.contacts2.ChatDependencies
import app.domain.entity.ChatBundle
import app.domain.entity.ChatEntity
import app.ui.util.Optional
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * Turns each update of a chat into the stream of its bundle (the chat with its messages and
 * participants), so the details screen follows the chat's stored state.
 */
class ChatDetailsMapper(
    private val dependencies: ChatDependencies
) : Function<ChatEntity, Publisher<Optional<ChatBundle>>> {

    override fun apply(chat: ChatEntity): Publisher<Optional<ChatBundle>> =
        dependencies.chatsRepo.observeChatBundle(chat.id)
}
