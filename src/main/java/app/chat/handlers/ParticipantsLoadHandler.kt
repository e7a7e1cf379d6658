package app.chat.handlers

import app.domain.entity.UserDomainEntity
import com.evterex.presentation.model.toParticipantUiModel
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers

/**
 * Stores loaded participants in the view model and observes the companion user when one exists.
 */
class ParticipantsLoadHandler(private val viewModel: ChatViewModel) : (List<UserDomainEntity>) -> Unit {
    override fun invoke(participants: List<UserDomainEntity>) {
        viewModel.updateParticipants(participants)
        viewModel.setParticipantsList(participants.map { it.toParticipantUiModel() })
        val companionUserId = viewModel.companionUserId()
        // With no companion id, only the participant lists are updated.
        if (companionUserId != null) {
            viewModel.userInteractor.userRepository.observeUser(companionUserId)
                .applySchedulers()
                .subscribeBy(
                    onError = CompanionUserErrorLogger,
                    onNext = CompanionUserHandler(viewModel)
                )
        }
    }
}
