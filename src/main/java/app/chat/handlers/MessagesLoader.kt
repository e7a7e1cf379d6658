package app.chat.handlers

import app.domain.entity.UserDomainEntity
import app.chat.model.toParticipantUIModel

// Publishes the authors list and loads the first 20 messages.
class MessagesLoader(
    private val viewModel: ChatViewModel
) : (List<UserDomainEntity>) -> Unit {
    override fun invoke(participants: List<UserDomainEntity>) {
        // Authors are published before the first load of 20 messages starts.
        viewModel.authorsLiveData.setValue(participants.map { it.toParticipantUIModel() })
        viewModel.loadMessages(20)
    }
}
