/*
 * Removes users from a chat, completing at once without touching the store when the list is empty.
 */
package app.chat.contacts2

import app.data.local.LocalUserSource
import io.reactivex.Completable

class ChatUsersRemover(
    private val repository: LocalUserSource
) {

    fun removeUsers(chatId: String, usersToRemove: List<String>): Completable {
        return if (usersToRemove.isEmpty()){
            Completable.complete()
        } else {
            repository.removeUsersFromChat(chatId, usersToRemove)
        }
    }

}
