/*
 * Bundles three repositories; getUsers returns BookRepository.observeUsers unchanged, and
 * UserBlockStatusMapper uses userRepository directly.
 */
package app.contacts.usecase

import app.domain.entity.UserDomainEntity

class GetTtUsersUseCase(val repository: app.repo.book.BookRepository,
        val chatParticipantsRepository: app.data.local.LocalUserSource,
        val userRepository: app.repo.remote.RemoteRepository
) {

    fun getUsers(): io.reactivex.Flowable<List<UserDomainEntity>> =
        repository.observeUsers()
}
