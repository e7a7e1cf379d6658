package app.ui.contacts.chat

import app.domain.entity.UserSettingsDomainEntity
import io.reactivex.functions.Function

class ChatListMapper(
    private val viewModel: ContactChatViewModel,
    private val contacts: List<String>
) : Function<UserSettingsDomainEntity, Any> {

    /**
     * The settings value is ignored; each emission maps to the status stream for the fixed contact
     * list.
     */
    override fun apply(it: UserSettingsDomainEntity) = viewModel.userStatusInteractor.observeStatuses(contacts)

}
