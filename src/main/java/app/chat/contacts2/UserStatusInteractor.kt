package app.chat.contacts2

import app.data.local.UserStatusStore
import app.domain.entity.UserDomainEntity
import app.domain.entity.UserStatusDomainEntity
import io.reactivex.Completable
import io.reactivex.Flowable

/** Online statuses of users: observed from the local store and refreshed from the server. */
class UserStatusInteractor(val repository: UserStatusStore) {

    /** The same store, under the name the profile screen reads it by. */
    val userStatusRepository: UserStatusStore
        get() = repository

    /** One emission per status change of any of [userIds]. */
    fun observeStatuses(userIds: List<String>): Flowable<UserStatusDomainEntity> =
        repository.observeUserStatuses(userIds)

    fun observeUserStatuses(userIds: List<String>): Flowable<UserStatusDomainEntity> =
        observeStatuses(userIds)

    /** Asks the server for the current statuses of [userIds]; they arrive through the socket. */
    fun refreshStatuses(userIds: List<String>): Completable =
        repository.requestUserStatuses(userIds)

    /** Refreshes the statuses of the given users. */
    fun observeUsers(users: List<UserDomainEntity>): Completable =
        refreshStatuses(users.map { it.id })
}
