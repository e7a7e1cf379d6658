/*
 * Rebuilds participantsLiveData from an optional user and the view model's chat, each adding at
 * most one participant. An empty optional or a null chat adds nothing, so the list holds zero to
 * two entries. MessagesMapper reads this list to index participants by id.
 */
package app.chat.handlers

import app.domain.entity.UserDomainEntity as User
import app.chat.model.ParticipantUIModel
import app.chat.model.toParticipantUIModel as toParticipantUiModel
import app.chat.model.toParticipantUiModel as toParticipantUiModelFromUser
import app.ui.util.Optional

class UserListUpdater(private val viewModel: ChatViewModel) : (Optional<*>) -> Unit {

  override fun invoke(optional: Optional<*>) {
    val list = ArrayList<ParticipantUIModel>()
    (optional.value as User?)?.toParticipantUiModel()?.let { list.add(it) }
    viewModel.chat?.toParticipantUiModelFromUser()?.let { list.add(it) }
    viewModel.participantsLiveData.value = list
  }
}
