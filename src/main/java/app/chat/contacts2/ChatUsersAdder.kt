/*
 * Hands a chat's new participants to the local user store's updateContacts as one Completable.
 */
package app.chat.contacts2

import app.data.local.LocalUserSource
import app.domain.entity.ParticipantDomainEntity
import io.reactivex.Completable

/** Adds participants to a group chat; the counterpart of ChatUsersRemover. */
class ChatUsersAdder(
    private val repository: LocalUserSource
) {

    fun addUsers(chatId: String, usersToAdd: List<ParticipantDomainEntity>): Completable {
        // An empty list completes at once, without calling the store.
        return if (usersToAdd.isEmpty()) {
            Completable.complete()
        } else {
            // Completion or error comes from the store's call.
            repository.updateContacts(chatId, usersToAdd)
        }
    }
}
