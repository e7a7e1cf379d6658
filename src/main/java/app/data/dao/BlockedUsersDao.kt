/*
 * Room access to the blocked_users table. Inserts overwrite a row with the same id. Reads come
 * either as a one-shot nullable lookup for one id or as a Flowable of the whole table, and
 * deleteAll empties it.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.BlockedUserDbEntity
import io.reactivex.Flowable

/**
 * Ids of the users the signed-in user has blocked.
 */
@Dao
interface BlockedUsersDao {

    /**
     * Blocking an id that is already blocked replaces the row, so a duplicate never fails.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: BlockedUserDbEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(users: List<BlockedUserDbEntity>)

    @Delete
    fun delete(user: BlockedUserDbEntity)

    /**
     * Emits the full list again whenever the table changes, and an empty list when nobody is
     * blocked.
     */
    @Query("SELECT * FROM blocked_users")
    fun getAsync(): Flowable<List<BlockedUserDbEntity>>

    /**
     * Null when the user is not blocked.
     */
    @Query("SELECT * FROM blocked_users WHERE id = :userId")
    fun get(userId: String): BlockedUserDbEntity?

    @Query("DELETE FROM blocked_users")
    fun deleteAll()
}
