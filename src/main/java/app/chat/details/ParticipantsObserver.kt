/*
 * Reacts to each new participants list. It stores the count through the chats repository, gives
 * the list to the fragment's adapter, and restarts two subscriptions for participants who are not
 * deleted: a poll every 30 seconds and a status stream. The previous pair is removed from the view
 * model's composite before the new pair is added, so each observer keeps only one pair running.
 */
package app.chat.details

import androidx.lifecycle.Observer
import app.chat.model.UserUIModel
import app.chat.model.toUserStatusUi
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import app.util.rx.applySchedulers

class ParticipantsObserver<T>(private val fragment: GroupChatDetailsFragment) : Observer<T> {
    private var refreshDisposable: Disposable? = null
    private var statusDisposable: Disposable? = null
    override fun onChanged(t: T) {
        @Suppress("UNCHECKED_CAST")
        val participants = t as List<UserUIModel>
        with(fragment.viewModel) {
            val chat = fragment.viewModel.chatLiveData.value
            // With no chat loaded, the count is sent with an empty id.
            val chatId = chat?.id ?: ""
            val participantsCount = participants.size
            getChatsUseCase.chatsRepo.updateParticipantsCount(chatId, participantsCount)
                    .applySchedulers()
                    .subscribeBy(onError = LogUpdateCountError)
                    .addTo(disposables)
        }
        fragment.adapter.setItems(participants)
        val viewModel = fragment.viewModel
        // Deleted participants are not refreshed or watched. For example, 5 participants with 1
        // deleted give 4 ids.
        val userIds = participants.filter { !it.isDeleted }.map { it.id }
        // CompositeDisposable.remove also disposes, so the streams for the old id list stop here.
        refreshDisposable?.let { viewModel.disposables.remove(it) }
        statusDisposable?.let { viewModel.disposables.remove(it) }
        // Refresh the active participants every 30 seconds
        refreshDisposable = Observable.interval(0, 30000L, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribeBy(onError = ViewModelErrorHandler(0, viewModel),
                        onNext = RefreshUsersAction(viewModel, userIds))
                .addTo(viewModel.disposables)
        // Status updates are mapped to the UI model before UpdateStatusAction receives them.
        statusDisposable = viewModel.userStatusInteractor.observeUserStatuses(userIds)
                .map { it.toUserStatusUi() }
                .applySchedulers()
                .subscribeBy(onError = ViewModelErrorHandler(1, viewModel),
                        onNext = UpdateStatusAction(viewModel))
                .addTo(viewModel.disposables)
    }
}
