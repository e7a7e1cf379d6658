/*
 * Fills in the display names of chat participants as an RxJava Function. apply changes the
 * participants of the chatList given at construction and returns that same list cast to R; the
 * incoming value is only used for lookup.
 */
package app.chat.contacts2

import app.domain.entity.ChatBundle
import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

class ContactsChatMapper<T, R>(val userSession: ChatListLoader,
    val chatList: List<ChatBundle>): Function<T, R> {

    override fun apply(contacts: T): R {
        // The input must be a List, or the cast throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        contacts as List<UserDomainEntity>
        if (chatList.isNotEmpty()) {
            // Both map calls run only for their side effects, and their results are discarded.
            chatList.map { bundle ->
                bundle.participantList.map { participant ->
                    participant.contactName =
                        if (participant.id != userSession.dependencies.authManager.getUserIdOrEmpty()) {
                            // A participant with no matching contact gets null for both
                            // contactName and isDeleted.
                            val contact = contacts.firstOrNull { item -> item.id == participant.id }

                            participant.isDeleted = contact?.deleted
                            contact?.contactName
                        } else {
                            userSession.dependencies.authManager.getUserName()
                        }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return chatList as R
    }
}
