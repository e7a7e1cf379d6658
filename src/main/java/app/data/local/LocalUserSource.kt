/*
 * Declares the local user store: reads return LiveData, Flowable or Single lists of
 * UserDomainEntity, and writes return Completable, including writes that take chat membership
 * payloads.
 */
package app.data.local

import androidx.lifecycle.LiveData
import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.RemoveUserFromChatPayload
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface LocalUserSource {
    /**
     * LiveData delivers on the main thread to active lifecycle observers.
     */
    fun observeUsers(filter: String): LiveData<List<UserDomainEntity>>
    fun updateContacts(userId: String, flag: List<ParticipantDomainEntity>): Completable
    fun removeUsersFromChat(type: String, contactIds: List<String>): Completable
    fun deleteUser(id: String): Completable
    fun saveUserSettings(type: RemoveUserFromChatPayload): Completable
    fun saveUser(type: UserDomainEntity): Completable
    fun saveContactUpdate(type: AddUserToChatUserObjPayload): Completable
    fun fetchUsers(userId: String): Single<List<UserDomainEntity>>
    /**
     * Flowable form of a query stream, for Rx chains rather than lifecycle owners.
     */
    fun streamUsers(query: String): Flowable<List<UserDomainEntity>>
}
