package app.chat.handlers

import app.ui.main.MainViewModel
import app.chat.model.ChatUIModel

class ChatMessagesUpdateHandler(private val viewModel: ChatListViewModel) : (List<ChatUIModel>) -> Unit {
    override fun invoke(chats: List<ChatUIModel>) {
        viewModel.chatsLiveData.value = chats.sortedWith(ChatTimestampComparator())
        // Set when any chat has unread messages; an empty list clears the flag.
        MainViewModel.connectionState.value = chats.sumOf { it.unreadCount } > 0
    }
}
