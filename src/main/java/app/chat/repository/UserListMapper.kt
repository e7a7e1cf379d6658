/*
 * Stateless converter that maps every cached user row to its domain entity, keeping the order and
 * size of the list.
 */
package app.chat.repository

import app.data.model.UserDbEntity
import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

object UserListMapper : Function<List<UserDbEntity>, List<UserDomainEntity>> {
    override fun apply(userList: List<UserDbEntity>): List<UserDomainEntity> =
        userList.map { it.toUserDomainEntity() }
}
