/*
 * Wraps UsersDaoBase.getUsersLiveData as an androidx Function that maps a list of user ids to
 * LiveData of the stored users with those ids.
 */
package app.data.dao

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.data.model.UserDbEntity

internal class UsersByIdsQuery(
    private val dao: UsersDaoBase,
) : Function<List<String>, LiveData<List<UserDbEntity>>> {
    override fun apply(usersIds: List<String>): LiveData<List<UserDbEntity>> {
        return dao.getUsersLiveData(usersIds)
    }
}
