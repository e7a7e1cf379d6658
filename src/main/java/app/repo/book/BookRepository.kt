package app.repo.book

import app.domain.entity.ContactDomainEntity
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface BookRepository {
    fun observeUsers(): Flowable<List<UserDomainEntity>>
    fun observeUserById(userId: String): Flowable<Optional<UserDomainEntity>>
    fun getUserById(userId: String): Single<Optional<UserDomainEntity>>
    fun insertUser(user: UserDomainEntity): Completable
    fun clearAll(): Completable
    /**
     * Reads the address book and sends it to the server; App (each foreground entry while signed in)
     * and MainViewModel run it through ChatUsersUseCase.
     */
    fun syncContacts(): Completable
    fun getUsers(): Single<List<UserDomainEntity>>
    /**
     * Unlike the user lookups, this returns a ContactDomainEntity rather than a
     * UserDomainEntity, wrapped in Optional.
     */
    fun getContactByPhone(phoneNumber: String): Single<Optional<ContactDomainEntity>>
    fun getContactName(userId: String): Maybe<String>
    fun observeContacts(): Flowable<List<ContactDomainEntity>>
}
