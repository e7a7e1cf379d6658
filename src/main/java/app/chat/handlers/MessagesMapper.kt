/*
 * Maps a MessageBatch to chat messages. Participants currently in participantsLiveData are indexed
 * by id for toChatMessages, or an empty map is used if none are loaded yet. The result goes
 * through toList with the batch's hasMore flag, then ignoreDeleted with the app resources.
 */
package app.chat.handlers

import com.evterex.App
import app.domain.entity.MessageBatch
import app.chat.model.ChatMessage
import app.chat.model.wrapToList as ignoreDeleted
import app.chat.model.toChatMessages
import app.chat.model.wrap as toList
import io.reactivex.functions.Function

class MessagesMapper(private val viewModel: ChatViewModel) :
  Function<MessageBatch, List<ChatMessage>> {

  override fun apply(messagesWrapper: MessageBatch): List<ChatMessage> {
    val map = viewModel.participantsLiveData.value?.associateBy { it.id } ?: emptyMap()
    val messages = messagesWrapper.messages.toChatMessages(viewModel.gson, map)
    val chatMessages = messages.toList(messagesWrapper.hasMore)
    return chatMessages.ignoreDeleted(viewModel.getApplication<App>().resources)
  }
}
