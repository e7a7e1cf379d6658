package app.repo.book

import app.domain.entity.ContactDomainEntity
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface BookRepository {
    fun observeAll(): Flowable<List<UserDomainEntity>>
    fun observeByTitle(title: String): Flowable<Optional<UserDomainEntity>>
    fun getByTitle(title: String): Single<Optional<UserDomainEntity>>
    fun insert(book: UserDomainEntity): Completable
    fun clearAll(): Completable
    /**
     * Reads the address book and sends it to the server; App (each foreground entry while signed in)
     * and MainViewModel run it through ChatUsersUseCase.
     */
    fun syncContacts(): Completable
    fun getAll(): Single<List<UserDomainEntity>>
    /**
     * Unlike the other title lookups, this returns a ContactDomainEntity rather than a
     * UserDomainEntity, wrapped in Optional.
     */
    fun getPagesByTitle(title: String): Single<Optional<ContactDomainEntity>>
    fun getTitle(title: String): Maybe<String>
    fun observeSummaries(): Flowable<List<ContactDomainEntity>>
}
