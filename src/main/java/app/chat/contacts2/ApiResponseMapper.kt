package app.chat.contacts2

import app.chat.payload.MessageEditPayload
import io.reactivex.functions.Function

/**
 * Queues each encrypted edit payload to be sent, through the server repository's pending edits.
 */
class ApiResponseMapper(private val deps: ChatMessageDeps) : Function<MessageEditPayload, Any> {
    override fun apply(it: MessageEditPayload) = deps.repository.savePendingEdit(it).ignoreElement()
}
