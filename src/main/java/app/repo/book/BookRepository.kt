package app.repo.book

import app.domain.entity.ContactDomainEntity
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import s2.b.b
import s2.b.h
import s2.b.l
import s2.b.u

interface BookRepository {
    fun observeAll(): h<List<UserDomainEntity>>
    fun observeByTitle(title: String): h<Optional<UserDomainEntity>>
    fun getByTitle(title: String): u<Optional<UserDomainEntity>>
    fun insert(book: UserDomainEntity): b
    fun clearAll(): b
    fun getAll(): u<List<UserDomainEntity>>
    /**
     * Unlike the other title lookups, this returns a ContactDomainEntity rather than a
     * UserDomainEntity, wrapped in Optional.
     */
    fun getPagesByTitle(title: String): u<Optional<ContactDomainEntity>>
    fun getTitle(title: String): l<String>
    fun observeSummaries(): h<List<ContactDomainEntity>>
}
