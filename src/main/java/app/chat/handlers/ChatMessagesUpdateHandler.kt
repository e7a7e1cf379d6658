package app.chat.handlers

import app.main.UnreadMessagesState
import app.chat.model.ChatUIModel

class ChatMessagesUpdateHandler(private val viewModel: ChatViewModel2) : (List<ChatUIModel>) -> Unit {
    override fun invoke(chats: List<ChatUIModel>) {
        viewModel.chatsLiveData.value = chats.sortedWith(ChatTimestampComparator())
        // Set when any chat has replies; an empty list clears the flag.
        UnreadMessagesState.hasUnread.value = chats.sumOf { it.replyCount } > 0
    }
}
