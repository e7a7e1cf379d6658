package app.data.dao

import app.data.model.UserDbEntity
import io.reactivex.functions.Function
import s2.b.u

/**
 * Maps each list of user ids to the matching stored user rows.
 */
class AvatarUsersMapper(private val dao: UsersDaoBase) :
    Function<List<String>, u<List<UserDbEntity>>> {
    override fun apply(usersIds: List<String>): u<List<UserDbEntity>> = dao.getUsersByIds(usersIds)
}
