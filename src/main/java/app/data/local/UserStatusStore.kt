package app.data.local

import app.chat.payload.UserStatusesPayloadRemote
import app.domain.entity.UserStatusDomainEntity
import io.reactivex.Completable
import io.reactivex.Flowable

interface UserStatusStore {
    fun observeUserStatus(id: String): Flowable<UserStatusDomainEntity>
    fun deleteStatus(userStatusesPayloadRemote: UserStatusesPayloadRemote): Completable
    fun deleteUserStatuses(chatIds: List<String>): Completable
    /**
     * Takes a list of ids but each emission carries one status entity.
     */
    fun observeUserStatuses(chatIds: List<String>): Flowable<UserStatusDomainEntity>
}
