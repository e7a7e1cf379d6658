package app.repo.book

import app.chat.repository.toUserDomainEntity
import app.contacts.api2.ContactsApi
import app.contacts.repository.ContactRepository
import app.domain.entity.ContactDomainEntity
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The contacts of the app: the phone book as ContactRepository stores it, and the app's users found
 * among it by the server (POST user/contacts).
 */
class BookRepositoryImpl(
    private val contactRepository: ContactRepository,
    private val contactsApi: ContactsApi
) : BookRepository {

    override fun observeUsers(): Flowable<List<UserDomainEntity>> = contactRepository.observeUsers()

    override fun observeUserById(userId: String): Flowable<Optional<UserDomainEntity>> =
        contactRepository.observeUsersByIds(userId).map { Optional.of(it.value?.toUserDomainEntity()) }

    override fun getUserById(userId: String): Single<Optional<UserDomainEntity>> =
        Single.fromCallable { Optional.of(contactRepository.getUserById(userId)) }

    override fun insertUser(user: UserDomainEntity): Completable =
        Completable.fromAction { contactRepository.insertUsers(listOf(user)) }

    /** Empties the stored phone book; the users stay. */
    override fun clearAll(): Completable =
        Completable.fromAction { contactRepository.insertContacts(emptyList()) }
            .subscribeOn(Schedulers.io())

    /**
     * Reads the phone book, stores it, sends its numbers to the server and stores the users it
     * answers with as the user's contacts, named as the phone book names them.
     */
    override fun syncContacts(): Completable =
        Single.fromCallable { contactRepository.getContacts() }
            .flatMap { contacts ->
                contactRepository.insertContacts(contacts)
                contactsApi.syncContacts(contacts).map { users ->
                    users.map { response ->
                        val user = response.toUserDomainEntity()
                        user.copy(
                            contactName = contacts.firstOrNull { user.phoneNumber in it.phones }?.name,
                            isInContacts = true
                        )
                    }
                }
            }
            .doOnSuccess { contactRepository.insertUsers(it) }
            .ignoreElement()
            // The phone book and the database are read off the main thread, whoever subscribes.
            .subscribeOn(Schedulers.io())

    override fun getUsers(): Single<List<UserDomainEntity>> = contactRepository.observeUsers().firstOrError()

    override fun getContactByPhone(phoneNumber: String): Single<Optional<ContactDomainEntity>> =
        Single.fromCallable {
            Optional.of(contactRepository.findContactByPhone(phoneNumber)?.let {
                ContactDomainEntity(it.name, it.phones, it.emails, it.photo)
            })
        }

    override fun getContactName(userId: String): Maybe<String> = contactRepository.getContactName(userId)

    override fun observeContacts(): Flowable<List<ContactDomainEntity>> = contactRepository.observeContacts()
}
