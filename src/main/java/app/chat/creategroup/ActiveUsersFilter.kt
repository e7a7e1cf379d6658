/*
 * Keeps only users that are neither deleted nor outside contacts, preserving input order, as an Rx
 * mapping function; empty input yields an empty list.
 */
package app.chat.creategroup

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

object ActiveUsersFilter : Function<List<UserDomainEntity>, List<UserDomainEntity>> {
    override fun apply(t: List<UserDomainEntity>) =
        mutableListOf<UserDomainEntity>().apply {
            t.forEach {
                if (!it.deleted && it.isInContacts)
                    add(it)
            }
        }
}
