/*
 * Keeps the latest contacts and users and merges them into one UI list, which contactsSubject
 * pushes out. ContactsConsumer and UsersConsumer each replace one list and then call
 * emitContactList, so each update emits a merge that uses the newest value of the other list.
 */
package app.contacts.usecase

import app.chat.model.AbsContact
import app.chat.model.toContactUIModel
import app.chat.model.toUserUIModel
import app.domain.entity.ContactDomainEntity
import app.domain.entity.UserDomainEntity
import io.reactivex.subjects.PublishSubject

class ContactsStore(val getContactsUseCase: GetContactsUseCase,
                     val getTtUsersUseCase: GetTtUsersUseCase
) {
    /**
     * A PublishSubject, so subscribers receive only lists emitted after they subscribe.
     */
    val contactsSubject = PublishSubject.create<List<AbsContact>>()
    var contacts = emptyList<ContactDomainEntity>()
    var users = emptyList<UserDomainEntity>()

    companion object {
        /** Emits contacts sharing no phone with a user, followed by the users kept in contacts. */
        fun emitContactList(store: ContactsStore) {
            val usersPhones = store.users.filter { !it.deleted }.map { it.phoneNumber }
            // For example, a contact with phones [a, b] is dropped if any non-deleted user has
            // phone a; deleted users never hide a contact.
            val remainingContacts = store.contacts
                .filter { (it.phones intersect usersPhones).isEmpty() }
                .map { it.toContactUIModel() }
            // Users not in contacts are left out here, but their phones still remove matching
            // contacts above.
            val usersList = store.users.filter { !it.deleted && it.isInContacts }
                .map { it.toUserUIModel() }

            store.contactsSubject.onNext(remainingContacts + usersList)
        }
    }
}
