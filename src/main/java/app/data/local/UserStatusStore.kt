/*
 * Declares storage of users' online and last-seen statuses: saving a remote payload, requesting
 * statuses for a list of ids, and observing them for one user or a list of users.
 */
package app.data.local

import app.chat.payload.UserStatusesPayloadRemote
import app.domain.entity.UserStatusDomainEntity
import io.reactivex.Completable
import io.reactivex.Flowable

interface UserStatusStore {
    fun observeUserStatus(userId: String): Flowable<UserStatusDomainEntity>
    fun saveUserStatuses(userStatuses: UserStatusesPayloadRemote): Completable
    fun requestUserStatuses(userIds: List<String>): Completable
    fun observeUserStatuses(ids: List<String>): Flowable<UserStatusDomainEntity>
}
