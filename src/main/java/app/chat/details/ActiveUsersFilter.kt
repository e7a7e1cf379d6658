/*
 * Keeps the users that are neither deleted nor outside the contacts, in their input order, as an
 * RxJava mapping function.
 */
package app.chat.details

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

object ActiveUsersFilter : Function<List<UserDomainEntity>, List<UserDomainEntity>> {
    override fun apply(users: List<UserDomainEntity>): List<UserDomainEntity> {
        val filteredList = mutableListOf<UserDomainEntity>()
        users.forEach { user ->
            if (!user.deleted && user.isInContacts) {
                filteredList.add(user)
            }
        }
        // An empty input gives a new empty list, and the input is not changed.
        return filteredList
    }
}
