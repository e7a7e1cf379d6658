/*
 * Declares where device contacts and app users are stored and read: some members return values
 * directly and block the caller, while others return RxJava Single, Maybe or Flowable so callers
 * subscribe for one result or for ongoing updates.
 */
package app.contacts.repository

import app.contacts.model.Contact
import app.data.model.ContactDbEntity
import app.data.model.UserDbEntity
import app.domain.entity.ContactDomainEntity
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface ContactRepository {
    fun insertContacts(contactsList: List<Contact>)
    fun insertUsers(contacts: List<UserDomainEntity>)
    fun getOtherUsers():  Single<List<UserDbEntity>>
    fun findContactByPhone(phoneNumber: String): ContactDbEntity?
    fun observeUsers(): Flowable<List<UserDomainEntity>>
    fun getContacts(): List<Contact>
    fun getContactName(id: String): Maybe<String>
    fun observeContacts(): Flowable<List<ContactDomainEntity>>
    fun observeUsersByIds(id: String): Flowable<Optional<UserDbEntity>>
    fun getUserById(id: String): UserDomainEntity?
}
