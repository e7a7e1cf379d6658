/*
 * Defines local user data access: the last-seen visibility setting, stored users looked up by id
 * or phone, and blocked user ids.
 */
package app.user.settings

import app.user.response.BlockedUsers
import app.data.model.BlockedUserDbEntity
import app.data.model.UserDbEntity
import app.settings.model.UserSettingsLocalModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface UserRepository {
    fun observeSettings(): Flowable<UserSettingsLocalModel>

    fun getSettings(): Single<UserSettingsLocalModel>

    fun saveSettings(settings: UserSettingsLocalModel): Completable

    /**
     * Unlike the setting methods, user and block calls return plain values, so they do their work
     * before returning instead of on subscription.
     */
    fun saveUser(user: UserDbEntity)

    fun getUserByPhone(phone: String): Maybe<UserDbEntity>

    fun getUserById(userId: String): Maybe<UserDbEntity>

    fun blockUser(userId: String)

    fun unblockUser(userId: String)

    fun observeBlockedUsers(): Flowable<List<BlockedUserDbEntity>>

    fun isUserBlocked(userId: String): Boolean

    fun saveBlockedUsers(blockedUsers: BlockedUsers)
}
