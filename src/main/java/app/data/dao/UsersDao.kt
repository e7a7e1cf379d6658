/*
 * Room access to the users table, read as UserSessionDbEntity rows. It streams one user or the
 * users for a list of ids, and batch inserts replace rows with the same key.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.UserSessionDbEntity
import io.reactivex.Flowable

@Dao
interface UsersDao {

    @Query("SELECT * FROM users WHERE id IN (:usersIds)")
    fun observeUsersByIds(usersIds: List<String>): Flowable<List<UserSessionDbEntity>>

    /**
     * Emits nothing while the id is absent, and emits again after every change to the table.
     */
    @Query("SELECT * FROM users WHERE id = :id")
    fun observeUser(id: String): Flowable<UserSessionDbEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsers(users: List<UserSessionDbEntity>)
}
