/*
 * Implements contact and user storage on AppDatabase's DAOs, the device contact reader and the
 * session id from authManager. Writes convert incoming models into database entities field by
 * field before a single DAO call. Reads convert entities back into domain objects, inside Rx map
 * for streams so that each emission is converted. The other-users queries receive
 * authManager.getUserIdOrEmpty() as their argument.
 */
package app.contacts.repository

import android.annotation.SuppressLint
import app.account.session.AuthManager
import app.contacts.model.Contact
import app.contacts.ContactsReader
import app.data.model.ContactDbEntity
import app.data.model.UserDbEntity
import app.domain.entity.ContactDomainEntity
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import app.chat.repository.toAvatarDbEntity
import app.chat.repository.toContactDomainEntity
import app.chat.repository.toUserDomainEntity
import com.evterex.R
import com.evterex.data.db.AppDatabase
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

class ContactRepositoryImpl(
    private val database: AppDatabase,
    private val contactProvider: ContactsReader,
    private val authManager: AuthManager
) : ContactRepository {

    override fun insertContacts(contactsList: List<Contact>) {
        // phones and emails are copied with toList, so the stored entity does not share the
        // contact's collections.
        database.contactsDao().replaceAll(contactsList.map {
            ContactDbEntity(
                name = it.name,
                phones = it.phones.toList(),
                photo = it.photo,
                emails = it.emails.toList()
            )
        })
    }

    override fun insertUsers(contacts: List<UserDomainEntity>) {
        database.userDao().insert(contacts.map {
            UserDbEntity(
                id = it.id,
                phoneNumber = it.phoneNumber,
                userName = it.userName,
                name = it.name,
                contactName = it.contactName,
                bio = it.bio,
                deleted = it.deleted,
                isInContacts = it.isInContacts,
                avatarDbEntity = it.avatar?.toAvatarDbEntity()
            )
        })
    }

    override fun getOtherUsers(): Single<List<UserDbEntity>> {
        return database.userDao().getOtherUsers(authManager.getUserIdOrEmpty())
    }

    override fun observeUsers(): Flowable<List<UserDomainEntity>> {
        return database.userDao().observeOtherUsers(authManager.getUserIdOrEmpty())
            .map { list -> list.map { it.toUserDomainEntity() } }
    }

    // Falls back to the default dial code when no country has been stored
    @SuppressLint("MissingPermission")
    override fun getContacts(): List<Contact> {
        val dialCode = database.countryDao().getCountry()?.countryCode
        return if (dialCode != null) {
            contactProvider.loadContacts(dialCode)
        }else{
            // This path does not store the default, so each call made without a stored country
            // reads the resource again.
            contactProvider.loadContacts(contactProvider.context.getString(R.string.default_country_code))
        }
    }

    override fun getContactName(id: String): Maybe<String> {
        return database.userDao().getContactName(id)
    }

    override fun observeContacts(): Flowable<List<ContactDomainEntity>> {
        // Each emission of the DAO stream is converted element by element into a new domain list.
        return database.contactsDao().observeContacts().map { list ->
            list.map { it.toContactDomainEntity() }
        }
    }

    override fun observeUsersByIds(id: String): Flowable<Optional<UserDbEntity>> {
        // The id is wrapped in a one-element list for the DAO query, and only the first row is
        // kept. An empty result becomes Optional.empty() because RxJava 2 streams cannot emit
        // null.
        return database.userDao().getUsersFlowable(listOf(id)).map { list ->
            if (list.isEmpty())
                Optional.empty()
            else Optional.of(list.first())
        }
    }

    override fun findContactByPhone(phoneNumber: String): ContactDbEntity? {
        // Loads all stored contacts and scans them in memory for an exact string match in phones,
        // so a number stored in another format is not found. Returns null when nothing matches.
        return database.contactsDao().getAll().firstOrNull { it.phones.contains(phoneNumber) }
    }

    override fun getUserById(id: String): UserDomainEntity? {
        return database.userDao().getUserById(id)?.toUserDomainEntity()
    }

}
