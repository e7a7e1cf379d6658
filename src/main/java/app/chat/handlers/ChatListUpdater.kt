/*
 * Handles a loaded search result: only the list's ChatMessage elements go to messageLiveData, then
 * the stored pair is published as the search result.
 */
package app.chat.handlers

import app.chat.model.ChatMessage

class ChatListUpdater(
  private val viewModel: ChatViewModel,
  private val selection: kotlin.Pair<Any, Any>
) : (List<*>) -> Unit {

  override fun invoke(list: List<*>) {
    viewModel.messageLiveData.value = list.filterIsInstance<ChatMessage>()
    @Suppress("UNCHECKED_CAST")
    viewModel.loadSearchResult.value = selection as Pair<List<ChatMessage>, String>
  }
}
