package app.ui.contacts.chat

import app.domain.model.UserSettings
import io.reactivex.functions.Function

class ChatListMapper(
    private val viewModel: ContactChatViewModel,
    private val contacts: List<String>
) : Function<UserSettings, Any> {

    /**
     * The settings value is ignored; each emission maps to the status stream for the fixed contact
     * list.
     */
    override fun apply(it: UserSettings) = viewModel.userStatusInteractor.observeStatuses(contacts)

}
