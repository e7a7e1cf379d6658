package app.chat.contacts2

import app.account.session.AuthManager
import app.data.local.LocalStorage
import app.repo.book.BookRepository
import app.repo.remote.RemoteRepository

/**
 * The chat list's stores in one constructor argument: the chats, the user's contacts, the server's
 * users and the session.
 */
class ChatDependencies(
    val chatsRepo: LocalStorage,
    val contactsRepository: BookRepository,
    val userRepository: RemoteRepository,
    val authManager: AuthManager
)
