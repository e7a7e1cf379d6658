package app.chat.handlers

import com.evterex.domain.entity.User
import app.chat.model.ParticipantUIModel
import com.evterex.presentation.model.toParticipantUiModel
import com.evterex.presentation.model.toParticipantUiModelFromUser
import app.ui.util.Optional

class UserListUpdater(private val viewModel: ChatViewModel) : (Optional<*>) -> Unit {

  /**
   * Rebuilt from scratch: the optional user first, then the blocked user. Nulls are skipped, so
   * the list may be empty. value must be a User or null.
   */
  override fun invoke(optional: Optional<*>) {
    val list = ArrayList<ParticipantUIModel>()
    (optional.value as User?)?.toParticipantUiModel()?.let { list.add(it) }
    viewModel.userBlockedLiveData?.toParticipantUiModelFromUser()?.let { list.add(it) }
    viewModel.participantsArray.value = list
  }
}
