/*
 * RxJava Consumer that stores an incoming contact list and then triggers a merged emission from
 * the store.
 */
package app.contacts.usecase

import app.domain.entity.ContactDomainEntity
import io.reactivex.functions.Consumer

class ContactsConsumer<T>(val store: ContactsStore) : Consumer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(contacts: T) {
        store.contacts = contacts as List<ContactDomainEntity>
        ContactsStore.emitContactList(store)
    }
}
