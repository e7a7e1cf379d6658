/*
 * Handles chat bundle updates: a present bundle sets the view model's creatorId and posts the chat
 * to chatLiveData, and an empty one only logs the chat id.
 */
package app.chat.details

import app.domain.entity.ChatBundle
import app.ui.util.Optional
import timber.log.Timber

class ChatUpdateHandler(
    private val presenter: GroupChatDetailsViewModel,
    private val chatId: String
) : (Optional<ChatBundle>) -> Unit {

    override fun invoke(optionalChat: Optional<ChatBundle>) {
        val chatData = optionalChat.value
        if (chatData != null) {
            presenter.creatorId = chatData.chat.createdBy
            // postValue lets this run off the main thread.
            presenter.chatLiveData.postValue(chatData.chat)
        } else {
            Timber.e("Can't get chat by id $chatId")
        }
    }
}
