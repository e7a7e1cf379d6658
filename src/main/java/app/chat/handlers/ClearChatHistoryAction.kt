/*
 * Clears a chat's history, then records a local delete for the current user. For one-to-one chats,
 * or when the other user id matches the current user, it also deletes the chat. Each chain logs
 * its errors and is added to the view model's disposables.
 */
package app.chat.handlers

import app.chat.model.ChatUIModel
import app.chat.payload.ChatDeletePayload
import app.util.currentTimestamp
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
    // Archived is the local-delete form of a chat deletion: the chat stays, flagged deleted_local,
    // and the list hides it until new messages arrive (ChatFilter).
    val currentUserId = viewModel.authManager.getUserIdOrEmpty()
    val setArchived = viewModel.updateChatsUseCase.chatsRepo.applyChatDelete(ChatDeletePayload(chat.id, currentUserId, currentTimestamp(), true), currentUserId)
    // andThen starts the local delete only after the history clear completes, so a failed clear
    // skips it and goes to onError.
    val chainDisposable = clear.andThen(setArchived).applySchedulers()

    chainDisposable.subscribeBy(
      onError = { Timber.e(it) },
      onComplete = { Timber.d("Chat %s history cleared", chat.id) }
    ).addTo(viewModel.disposables)

    // The delete is subscribed on its own, so it runs alongside the clear chain rather than after
    // it.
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
