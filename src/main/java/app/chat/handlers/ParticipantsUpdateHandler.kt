package app.chat.handlers

import app.chat.model.toParticipantUIModel as toParticipantUiModel
import app.domain.entity.UserDomainEntity

// Applies a participant list update and passes the mapped participants back to the view model.
class ParticipantsUpdateHandler(
    private val viewModel: ChatViewModel
) : (List<UserDomainEntity>) -> Unit {

    override fun invoke(participants: List<UserDomainEntity>) {
        // The raw entities are stored first. Typing observation then gets the mapped UI models in
        // the same order.
        viewModel.onParticipantsLoaded(participants)
        val participantUsers = participants
            .map { it.toParticipantUiModel() }
        viewModel.observeTypingSignals(participantUsers)
    }
}
