/*
 * Adapts UsersDaoBase.getUsersByIds into an RxJava Function, so a stream of user-id lists can be
 * flatMapped into the matching stored users.
 */
package app.data.dao

import app.data.model.UserDbEntity
import io.reactivex.functions.Function
import io.reactivex.Single

class AvatarUsersMapper(private val dao: UsersDaoBase) :
    Function<List<String>, Single<List<UserDbEntity>>> {
    override fun apply(usersIds: List<String>): Single<List<UserDbEntity>> = dao.getUsersByIds(usersIds)
}
