package app.chat.contacts2

import app.chat.payload.MessageEditPayload
import io.reactivex.functions.Function

/**
 * Passes each edit payload straight to the server repository's editMessage.
 */
class ApiResponseMapper(private val deps: ChatMessageDeps) : Function<MessageEditPayload, Any> {
    override fun apply(it: MessageEditPayload) = deps.repository.editMessage(it)
}
