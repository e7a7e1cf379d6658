/*
 * Implements the local status source over UsersDao: writes go straight into the users table, and
 * reads pass the DAO's Flowables on.
 */
package app.chat.data.repository

import app.data.dao.UsersDao
import app.data.local.status.UserStatusLocalDataSource
import app.data.model.UserSessionDbEntity
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * User statuses kept in the database, read again after every change of the table.
 */
class UserStatusStore(private val dao: UsersDao) : UserStatusLocalDataSource {

    /**
     * Each emitted list is flattened into single rows, so one change re-emits every requested
     * user.
     */
    override fun observeUserStatuses(ids: List<String>): Flowable<UserSessionDbEntity> =
        dao.observeUsersByIds(ids).concatMapIterable { it }

    override fun observeUserStatus(userId: String): Flowable<UserSessionDbEntity> = dao.observeUser(userId)

    override fun saveUserStatuses(statuses: List<UserSessionDbEntity>): Completable =
        Completable.fromAction { dao.insertUsers(statuses) }
}
