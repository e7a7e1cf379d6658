package app.data.local.status

import app.data.model.UserSessionDbEntity
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The stored online state of users (table userstatus).
 */
interface UserStatusLocalDataSource {
    /**
     * Takes a list of ids but each emission carries one status.
     */
    fun observeUserStatuses(ids: List<String>): Flowable<UserSessionDbEntity>

    fun observeUserStatus(userId: String): Flowable<UserSessionDbEntity>

    fun saveUserStatuses(statuses: List<UserSessionDbEntity>): Completable
}
