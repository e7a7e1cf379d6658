package app.chat.contacts2

import app.chat.payload.MessageEditPayload
import app.domain.entity.ChatMessageDTO
import io.reactivex.functions.Function
import app.util.currentTimestamp
import app.util.toJson

class ChatRequestMapper(
    private val builder: ChatMessageDeps,
    private val chatId: String,
    private val options: ChatMessageDTO
) : Function<Pair<String?, String?>, MessageEditPayload> {

    override fun apply(pair: Pair<String?, String?>): MessageEditPayload {
        // The first item is the key passed to the cryptor; a missing second item becomes an empty
        // string.
        val (chatIdCrypted, contentCrypted) = pair
        val actionId = builder.authManager.getUserId()
        // The second constructor argument is the id of the message being edited (ChatClickHandler
        // passes the original message's id); options.chatId is the chat's.
        return MessageEditPayload(
            id = chatId,
            messageType = options.type.value,
            chatId = options.chatId,
            editedAt = currentTimestamp(),
            editedBy = actionId,
            options = builder.cryptor.encrypt(
                options.options.toJson(builder.gson).toString(),
                chatIdCrypted ?: "", (contentCrypted ?: "")
            )
        )
    }

}
