/*
 * Turns each settings emission into a new status stream for the given contact ids. The settings
 * content itself is ignored.
 */
package app.ui.contacts.chat

import app.domain.entity.UserSettingsDomainEntity
import app.domain.entity.UserStatusDomainEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function

class ChatListMapper(
    private val viewModel: ContactChatViewModel,
    private val contacts: List<String>
) : Function<UserSettingsDomainEntity, Flowable<UserStatusDomainEntity>> {

    override fun apply(it: UserSettingsDomainEntity) = viewModel.userStatusInteractor.observeStatuses(contacts)

}
