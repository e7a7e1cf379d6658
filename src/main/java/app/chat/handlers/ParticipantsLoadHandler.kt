/*
 * Handles each loaded participant list: it informs the view model, publishes the list as UI
 * models, then replaces any earlier contact subscription with one that observes the companion
 * user, sending updates to UserListUpdater and errors to ChatLoadErrorLogger.
 */
package app.chat.handlers

import app.domain.entity.UserDomainEntity
import app.chat.model.toParticipantUIModel as toParticipantUiModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers

class ParticipantsLoadHandler(private val viewModel: ChatViewModel) : (List<UserDomainEntity>) -> Unit {
    /**
     * Holds the current contact subscription, so each handler keeps at most one alive.
     */
    private var contactDisposable: Disposable? = null

    override fun invoke(participants: List<UserDomainEntity>) {
        viewModel.onParticipantsLoaded(participants)
        // setValue must be called on the main thread.
        viewModel.participantsLiveData.setValue(participants.map { it.toParticipantUiModel() })
        val companionUserId = viewModel.companionUserId()
        // Removing it from the composite disposable also disposes it, so repeated loads do not
        // stack observers.
        contactDisposable?.let { viewModel.disposables.remove(it) }
        contactDisposable = null
        // With no companion user id, this call leaves no contact subscription.
        if (companionUserId != null) {
            contactDisposable = viewModel.participantsInteractor.observeContact(companionUserId)
                .applySchedulers()
                .subscribeBy(
                    onError = ChatLoadErrorLogger,
                    onNext = UserListUpdater(viewModel)
                )
                .addTo(viewModel.disposables)
        }
    }
}
