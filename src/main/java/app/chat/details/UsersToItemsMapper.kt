/*
 * Maps domain users to UI models in order, putting a placeholder in place of each deleted user
 * that keeps only its id and its contacts flag.
 */
package app.chat.details

import androidx.arch.core.util.Function
import app.chat.model.UserUIModel
import app.chat.model.toUserUiModel
import app.domain.entity.UserDomainEntity
import com.evterex.R

class UsersToItemsMapper(private val fragment: GroupChatDetailsViewModel) : Function<List<UserDomainEntity>, List<UserUIModel>> {

    override fun apply(usersList: List<UserDomainEntity>): List<UserUIModel> {
        return usersList.mapTo(mutableListOf()) { user ->
            if (user.deleted) {
                // The deleted-account text from the view model fills userName, name and
                // contactName, phone is empty, and bio and avatar are null.
                val emptyString = fragment.getString2(R.string.deleted_account)
                UserUIModel(id = user.id, userName = emptyString, phone = "", name = emptyString, contactName = emptyString, bio = null, avatar = null, isDeleted = true, isInContacts = user.isInContacts)
            } else {
                user.toUserUiModel()
            }
        }
    }
}
