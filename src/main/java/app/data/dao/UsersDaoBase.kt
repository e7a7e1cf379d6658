/*
 * Room access to the users table, read as UserDbEntity. The same id-list query comes as Flowable,
 * LiveData and Single; UsersByIdsFlowable, UsersByIdsQuery and AvatarUsersMapper wrap these
 * respectively. Single-user lookups by id or phone return a Maybe or a nullable row. The
 * other-user queries exclude one given id, and inserts replace rows with the same key.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.UserDbEntity
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
abstract class UsersDaoBase {

    /**
     * Ids with no stored row are absent from the result, so the list can be shorter than the
     * input.
     */
    @Query("SELECT * FROM users WHERE id IN (:usersIds)")
    abstract fun getUsersFlowable(usersIds: List<String>): Flowable<List<UserDbEntity>>

    @Query("SELECT * FROM users WHERE id IN (:usersIds)")
    abstract fun getUsersLiveData(usersIds: List<String>): LiveData<List<UserDbEntity>>

    @Query("SELECT * FROM users WHERE id IN (:usersIds)")
    abstract fun getUsersByIds(usersIds: List<String>): Single<List<UserDbEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(user: UserDbEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(users: List<UserDbEntity>)

    /**
     * When several users share the phone, LIMIT 1 returns just one of them, with no defined order.
     */
    @Query("SELECT * FROM users WHERE phone = :phone LIMIT 1")
    abstract fun getContactByPhone(phone: String): Maybe<UserDbEntity>

    /**
     * Completes empty, without error, when no user has this id.
     */
    @Query("SELECT * FROM users WHERE id = :userId LIMIT 1")
    abstract fun getContact(userId: String): Maybe<UserDbEntity>

    /**
     * Null when no user has this id.
     */
    @Query("SELECT * FROM users WHERE id = :userId LIMIT 1")
    abstract fun getUserById(userId: String): UserDbEntity?

    /**
     * Every stored user except the signed-in one.
     */
    @Query("SELECT * FROM users WHERE id != :userId")
    abstract fun getOtherUsers(userId: String): Single<List<UserDbEntity>>

    /**
     * Stream form of getOtherUsers, emitted again after every change to the table.
     */
    @Query("SELECT * FROM users WHERE id != :userId")
    abstract fun observeOtherUsers(userId: String): Flowable<List<UserDbEntity>>

    /**
     * Completes empty when the user is not stored.
     */
    @Query("SELECT contact_name FROM users WHERE id = :userId")
    abstract fun getContactName(userId: String): Maybe<String>

    @Query("DELETE FROM users")
    abstract fun deleteAll()
}
