package app.chat.details

import android.app.Application
import app.chat.contacts2.ChatMuteUseCase
import app.chat.contacts2.ChatRepositoryHolder
import app.chat.contacts2.ChatUsersAdder
import app.chat.contacts2.ChatUsersRemover
import app.navigation.Router
import app.ui.base.BaseViewModel

/**
 * The action classes in this package read these use cases and the router directly.
 */
class ChatDetailsViewModel(
    application: Application,
    val deleteChatUseCase: ChatMuteUseCase,
    val addUsersToChatUseCase: ChatUsersAdder,
    val removeUsersFromChatUseCase: ChatUsersRemover,
    val editChatUseCase: ChatRepositoryHolder,
    val router: Router
) : BaseViewModel(application) {
    /**
     * Must be assigned before any action reads it, or access throws.
     */
    lateinit var chatId: String
}
