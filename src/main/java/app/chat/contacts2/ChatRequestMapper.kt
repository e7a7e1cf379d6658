package app.chat.contacts2

import app.chat.payload.MessageEditPayload
import app.domain.entity.ChatMessageDTO
import io.reactivex.functions.Function
import app.util.currentTimestamp
import app.util.toJson

internal class ChatRequestMapper(
    private val builder: ChatMessageDeps,
    private val chatId: String,
    private val options: ChatMessageDTO
) : Function<Pair<String?, String?>, MessageEditPayload> {

    override fun apply(pair: Pair<String?, String?>): MessageEditPayload {
        // The first item is the key passed to the cryptor; a missing second item becomes an empty
        // string.
        val (chatIdCrypted, contentCrypted) = pair
        val actionId = builder.authManager.getUserId()
        return MessageEditPayload(
            messageChatId = chatId,
            type = options.type.value,
            editedMessageId = options.chatId,
            edited = currentTimestamp(),
            editedBy = actionId,
            chatOptions = builder.cryptor.encrypt(
                options.options.toJson(builder.gson).toString(),
                (chatIdCrypted as String?), (contentCrypted ?: "")
            )
        )
    }

}
