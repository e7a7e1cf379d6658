/*
 * Declares user operations: looking users up by phone, id or id list, blocking and unblocking,
 * avatar upload, and settings and profile updates. Lookups return Single or Maybe, observations
 * return Flowable and writes return Completable, so all work is expressed as Rx types that callers
 * subscribe to and schedule themselves.
 */
package app.repo.remote

import app.domain.entity.Avatar
import app.domain.entity.UserDomainEntity
import app.domain.entity.UserSettingsDomainEntity
import java.io.File
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface RemoteRepository {
    /**
     * Typed as Maybe, so a phone number with no matching user can complete empty instead of
     * emitting a value.
     */
    fun getUserByPhone(phone: String): Maybe<UserDomainEntity>

    fun isUserBlocked(userId: String): Single<Boolean>
    fun uploadAvatar(image: File): Single<Avatar>
    fun updateUserSettings(settings: UserSettingsDomainEntity): Completable
    fun saveUserSettings(settings: UserSettingsDomainEntity): Completable

    fun requestUserSettings(): Completable
    fun unblockUser(userId: String): Completable
    fun blockUser(userId: String): Completable
    fun isUserExists(userName: String): Single<Boolean>

    fun observeIsUserBlocked(userId: String): Flowable<Boolean>
    fun observeUserSettings(): Flowable<UserSettingsDomainEntity>

    fun getUser(userId: String, fromRemote: Boolean): Single<UserDomainEntity>
    fun getBlockedUsers(): Single<List<UserDomainEntity>>
    fun getUsers(userIds: List<String>): Single<List<UserDomainEntity>>
    /**
     * Sends the user name, name and bio to the server and caches the profile it returns.
     */
    fun updateProfile(userName: String, name: String, bio: String): Single<UserDomainEntity>
}
