/*
 * Groups a LocalStorage and an AuthManager as read-only properties, with no logic.
 */
package app.chat.contacts2

import app.account.session.AuthManager
import app.data.local.LocalStorage

class ChatListDependencies(
    val chatsRepository: LocalStorage,
    val authManager: AuthManager
)
