package app.chat.details

import android.app.Application
import app.chat.contacts2.ChatUsersAdder
import app.chat.contacts2.ChatUsersRemover
import app.contacts.usecase.GetTtUsersUseCase
import app.navigation.Router
import app.ui.base.BaseViewModel

class ChatUsersViewModel(
    application: Application,
    val getUsersUseCase: GetTtUsersUseCase,
    val addUsersToChatUseCase: ChatUsersAdder,
    val removeUsersFromChatUseCase: ChatUsersRemover,
    val router: Router
) : BaseViewModel(application) {
    /**
     * Must be assigned before any action reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatId: String
}
