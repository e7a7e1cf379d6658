/*
 * An Rx mapping function that keeps, in their order, only users not deleted and in contacts; empty
 * input yields an empty list.
 */
package app.chat.create

import app.domain.entity.UserDomainEntity

object RegisteredUserFilter : io.reactivex.functions.Function<List<UserDomainEntity>, List<UserDomainEntity>> {
    override fun apply(users: List<UserDomainEntity>): List<UserDomainEntity> {
        val filtered = mutableListOf<UserDomainEntity>()
        users.forEach { if (it.deleted.not() && it.isInContacts) filtered.add(it) }
        return filtered
    }
}
