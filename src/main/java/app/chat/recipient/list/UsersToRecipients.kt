/*
 * Turns each user into a USER-type RecipientUIModel for the zipped list. The name comes from
 * getDisplayName and userName is kept. Participant lists are empty, the group flag is off, and an
 * avatar is converted only when present.
 */
package app.chat.recipient.list

import app.chat.model.ChatType
import app.chat.model.RecipientUIModel
import app.chat.model.toAvatarUiModel
import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

object UsersToRecipients : Function<List<UserDomainEntity>, List<RecipientUIModel>>{
    override fun apply(users: List<UserDomainEntity>): List<RecipientUIModel> = users.map {
        RecipientUIModel(
            type = ChatType.USER,
            id = it.id,
            name = it.getDisplayName(),
            userName = it.userName,
            participantNames = listOf(),
            participantIds = listOf(),
            isGroupChat = false,
            avatar = it.avatar?.toAvatarUiModel()
        )
    }
}
