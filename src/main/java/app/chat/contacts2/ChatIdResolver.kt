/*
 * Returns chatId when it is given; otherwise builds a private chat id from the current user's id
 * and userId.
 */
package app.chat.contacts2

import app.account.session.AuthManager
import app.data.local.LocalStorage
import app.chat.repository.buildPrivateChatId

class ChatIdResolver(
    private val repository: LocalStorage,
    private val authManager: AuthManager
) {
    fun resolveChatId(chatId: String?, userId: String?): String {
        if (chatId == null) {
            // With both ids null, this throws IllegalStateException.
            checkNotNull(userId) {
                "chatId or user must present"
            }
            return buildPrivateChatId(authManager.getUserIdOrEmpty(), userId)
        }
        return chatId
    }
}
