package app.chat.handlers

class ChatListUpdater(
  private val viewModel: ChatViewModel,
  private val selection: kotlin.Pair<Any, Any>
) : (List<*>) -> Unit {

  /**
   * Every call sets the list first, then the same selection pair.
   */
  override fun invoke(list: List<*>) {
    viewModel.userListUpdate.value = list
    viewModel.selectionUpdate.value = selection
  }
}
