package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.data.model.UserDbEntity
import s2.b.h
import s2.b.u

@Dao
abstract class UsersDaoBase {

    /**
     * The three queries share one SQL text and differ only in the wrapper they return.
     */
    @Query("SELECT * FROM users WHERE id IN (:usersIds)")
    abstract fun getUsersFlowable(usersIds: List<String>): h<List<UserDbEntity>>

    @Query("SELECT * FROM users WHERE id IN (:usersIds)")
    abstract fun getUsersLiveData(usersIds: List<String>): LiveData<List<UserDbEntity>>

    @Query("SELECT * FROM users WHERE id IN (:usersIds)")
    abstract fun getUsersByIds(usersIds: List<String>): u<List<UserDbEntity>>
}
