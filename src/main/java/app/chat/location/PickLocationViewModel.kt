/*
 * Holds the picker screen's dependencies and state, and the fragment sets chatId and selectedUser
 * in onViewCreated.
 */
package app.chat.location

import android.app.Application
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.model.UserUIModel
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

class PickLocationViewModel(
    application: Application,
    val sendMessageUseCase: ChatMessageSender,
    val createChatUseCase: ChatIdResolver,
    val router: Router,
) : BaseViewModel(application) {

    /**
     * Reading this before the fragment assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var chatId: String
    var selectedUser: UserUIModel? = null
}
