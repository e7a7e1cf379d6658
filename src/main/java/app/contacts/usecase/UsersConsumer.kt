/*
 * RxJava Consumer that replaces the store's users list and then re-emits the merged contact list.
 */
package app.contacts.usecase

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Consumer

class UsersConsumer<T>(val store: ContactsStore) : Consumer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: T) {
        store.users = t as List<UserDomainEntity>
        ContactsStore.emitContactList(store)
    }
}
