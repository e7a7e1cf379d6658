/*
 * Appends the known users after the fetched ones without removing any, so [b] plus [a, c] gives
 * [b, a, c].
 */
package app.chat.repository

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

class UnknownUserFilter(
    private val knownUsers: List<UserDomainEntity>
) : Function<List<UserDomainEntity>, List<UserDomainEntity>> {
    override fun apply(fetchedUsers: List<UserDomainEntity>): List<UserDomainEntity> {
        return fetchedUsers + knownUsers
    }
}
