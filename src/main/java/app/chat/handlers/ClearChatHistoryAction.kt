package app.chat.handlers

import app.chat.model.ChatUIModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import app.util.rx.applySchedulers

class ClearChatHistoryAction(
  private val listFragment: ChatListFragment,
  private val chat: ChatUIModel
) :
  () -> Unit {


  override operator fun invoke() {
    val viewModel = listFragment.viewModel

    val clear = viewModel.clearChatHistoryUseCase.clearHistory(chat.id, chat.isOneToOne)
    val setArchived = viewModel.updateChatsUseCase.chatsRepo.setArchivedStatus(chat.id, true)
    // Archiving waits for the clear to complete. If clearing fails, the chat is not archived.
    val chainDisposable = clear.andThen(setArchived).applySchedulers()

    chainDisposable.subscribeBy(
      onError = { Timber.e(it) },
      onComplete = { Timber.d("Chat %s history cleared", chat.id) }
    ).addTo(viewModel.disposables)

    // Deletion applies to one-to-one chats, or when anotherUserId is the current user. It is
    // subscribed separately from the clear and archive chain, so there is no ordering between
    // them.
    val deleteUser = chat.isOneToOne || chat.anotherUserId == viewModel.authManager.getUserIdOrEmpty()
    deleteUser.takeIf { it }?.let {
      viewModel.deleteChatUseCase(
        chat.id,
        chat.isOneToOne
      ).applySchedulers().subscribeBy(
        onError = { Timber.e(it) },
        onComplete = { Timber.d("Chat %s deleted", chat.id) }
      ).addTo(viewModel.disposables)
    }
  }

}
