package app.chat.contacts2

import app.account.session.AuthManager
import app.data.local.LocalStorage
import app.data.local.LocalUserSource

/**
 * Groups the chat store, the user store and the auth manager, which together tell the other
 * participant of a chat from the current user.
 */
class OtherParticipantFinder(
    val chatsRepository: LocalStorage,
    val usersRepository: LocalUserSource,
    val authManager: AuthManager
)
