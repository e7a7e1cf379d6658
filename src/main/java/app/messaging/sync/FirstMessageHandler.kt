package app.messaging.sync

import app.chat.contacts2.ChatMessageSender
import app.domain.entity.ChatMessageDTO

/**
 * Messages whose encrypted copy could not go out yet. The first messages of a new chat are written
 * before the server has created the chat and handed out its keys; they wait here and are sent once
 * the chat's creation comes back ([onChatCreated]). An entry leaves when the server confirms its
 * message ([onMessageConfirmed]).
 */
class FirstMessageHandler {

    /** Set by ChatMessageSender when it is created. */
    var messageSender: ChatMessageSender? = null

    val pendingMessages: MutableList<FirstMessageDto> = mutableListOf()

    /** Sends the waiting messages of the chat again, now that its keys are stored. */
    fun onChatCreated(chatId: String) {
        val waiting = synchronized(pendingMessages) {
            pendingMessages.filter { it.chatId == chatId }.also { pendingMessages.removeAll(it) }
        }
        waiting.forEach { messageSender?.prepareAndSendMessage(it.chatId, it.dto, it.isForwarded) }
    }

    fun onMessageConfirmed(messageId: String) {
        synchronized(pendingMessages) {
            pendingMessages.removeAll { it.messageId == messageId }
        }
    }

    data class FirstMessageDto(
        val chatId: String,
        val dto: ChatMessageDTO,
        val messageId: String,
        val isForwarded: Boolean
    )
}
