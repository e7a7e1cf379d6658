/*
 * RxJava Function that turns each ChatBundle into a ChatUIModel through
 * ChatListViewModel.toChatItem, keeping list order and size, so an empty list maps to an empty
 * list.
 */
package app.chat.handlers

import app.domain.entity.ChatBundle
import app.chat.model.ChatUIModel
import io.reactivex.functions.Function

class ChatListMapper(private val viewModel: ChatListViewModel) : Function<List<ChatBundle>, List<ChatUIModel>> {
    override fun apply(chatList: List<ChatBundle>): List<ChatUIModel> {
        return chatList.map { ChatListViewModel.toChatItem(viewModel, it) }
    }
}
