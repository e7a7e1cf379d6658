/*
 * Keeps the last-seen visibility flag in SharedPreferences and stores users and blocked user ids
 * in the app database. The setting methods are deferred Rx sources that read or write preferences
 * only on subscription. The user and block methods call the DAOs directly on the caller's thread.
 */
package app.user.settings

import android.content.SharedPreferences
import app.user.response.BlockedUsers
import app.data.model.BlockedUserDbEntity
import app.data.model.UserDbEntity
import app.settings.model.UserSettingsLocalModel
import com.evterex.data.db.AppDatabase
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * A missing key reads as false, so the status counts as visible until a value is saved.
 */
private const val IS_LAST_SEEN_STATUS_HIDDEN_KEY = "IS_LAST_SEEN_STATUS_HIDDEN"

class UserRepositoryImpl(
        private val database: AppDatabase,
        private val preferences: SharedPreferences
) : UserRepository {

    // Emits the current value first, then again on every change of the key.
    override fun observeSettings(): Flowable<UserSettingsLocalModel> =
        Flowable.create<UserSettingsLocalModel>(
            { emitter ->
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                    if (key == IS_LAST_SEEN_STATUS_HIDDEN_KEY) {
                        // The value is read again from preferences because the callback only
                        // supplies the key.
                        emitter.onNext(UserSettingsLocalModel(preferences.getBoolean(IS_LAST_SEEN_STATUS_HIDDEN_KEY, false)))
                    }
                }
                // The cancellable is set before registering so that disposal removes the listener.
                // It also keeps a reference to the listener, which SharedPreferences holds only
                // weakly.
                emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
                // Registering before the first read means a change that lands between the two is
                // still emitted, not lost.
                preferences.registerOnSharedPreferenceChangeListener(listener)
                // With LATEST backpressure, a slow subscriber skips stale values and receives only
                // the newest one.
                emitter.onNext(UserSettingsLocalModel(preferences.getBoolean(IS_LAST_SEEN_STATUS_HIDDEN_KEY, false)))
            },
            BackpressureStrategy.LATEST
        )

    override fun getSettings(): Single<UserSettingsLocalModel> =
        Single.fromCallable {
            UserSettingsLocalModel(isLastSeenStatusHidden = preferences.getBoolean(
                IS_LAST_SEEN_STATUS_HIDDEN_KEY,
                false
            ))
        }

    override fun saveSettings(settings: UserSettingsLocalModel): Completable =
        Completable.fromAction {
            // apply() updates memory at once and writes to disk in the background, so completion
            // does not mean the value is on disk.
            preferences.edit()
                .putBoolean(IS_LAST_SEEN_STATUS_HIDDEN_KEY, settings.isLastSeenStatusHidden)
                .apply()
        }

    override fun saveUser(user: UserDbEntity) {
        database.userDao().insert(user)
    }

    override fun getUserByPhone(phone: String): Maybe<UserDbEntity> =
        database.userDao().getContactByPhone(phone)

    override fun getUserById(userId: String): Maybe<UserDbEntity> =
        database.userDao().getContact(userId)

    override fun blockUser(userId: String) {
        database.blockedUsersDao().insert(userId.toDbEntity())
    }

    override fun unblockUser(userId: String) {
        database.blockedUsersDao().delete(userId.toDbEntity())
    }

    override fun saveBlockedUsers(blockedUsers: BlockedUsers) {
        // A null list from the response is treated as empty, and then nothing is inserted.
        database.blockedUsersDao().insert(blockedUsers.blockedUsers.orEmpty().map(String::toDbEntity))
    }

    override fun observeBlockedUsers(): Flowable<List<BlockedUserDbEntity>> =
        database.blockedUsersDao().getAsync()

    /**
     * A missing row reads as not blocked.
     */
    override fun isUserBlocked(userId: String): Boolean =
        database.blockedUsersDao().get(userId) != null
}

/**
 * The blocked_users row of one user id.
 */
private fun String.toDbEntity() = BlockedUserDbEntity(this)
