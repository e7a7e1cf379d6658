/*
 * Wraps UsersDaoBase.getUsersFlowable as an RxJava Function, so a stream of id lists can be
 * switched into a live stream of users.
 */
package app.data.dao

import app.data.model.UserDbEntity
import io.reactivex.functions.Function
import io.reactivex.Flowable

internal class UsersByIdsFlowable(private val dao: UsersDaoBase) : Function<List<String>, Flowable<List<UserDbEntity>>> {
    override fun apply(usersIds: List<String>) = dao.getUsersFlowable(usersIds)
}
