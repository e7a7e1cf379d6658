/*
 * Converts a user domain entity into a participant UI model as an RxJava map step. For deleted
 * users, it uses a localized string looked up through the view model.
 */
package app.chat.handlers

import app.chat.model.ParticipantUIModel
import app.domain.entity.UserDomainEntity
import app.chat.model.toParticipantUIModel as toParticipantUiModel
import com.evterex.R
import io.reactivex.functions.Function

// Maps a participant domain entity to its UI model, substituting placeholder
// strings for deleted accounts.
class ParticipantModelMapper(
    private val viewModel: ChatViewModel
) : Function<UserDomainEntity, ParticipantUIModel> {

    override fun apply(participant: UserDomainEntity): ParticipantUIModel {
        return if (participant.deleted) {
            // A deleted user keeps its ID, but all three text fields get the same deleted-account
            // string.
            val deletedString = viewModel.getString(R.string.deleted_account)
            ParticipantUIModel(participant.id, deletedString, deletedString, deletedString)
        } else {
            participant.toParticipantUiModel()
        }
    }
}
