package app.contacts.usecase

import app.domain.entity.ContactDomainEntity
import s2.b.c0.f

class ContactsConsumer<T>(val store: ContactsStore) : f<T> {
    @Suppress("UNCHECKED_CAST")
    override fun a(contacts: T) {
        // Replaces the stored contacts, then re-emits the merge with the last users received.
        store.contacts = contacts as List<ContactDomainEntity>
        ContactsStore.emitContactList(store)
    }
}
