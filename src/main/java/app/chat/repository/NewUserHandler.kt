/*
 * Saves each fetched user locally with isInContacts false, then returns a domain entity built from
 * the response without that override.
 */
package app.chat.repository

import app.domain.entity.UserDomainEntity
import app.user.response.UserResponse
import io.reactivex.functions.Function

class NewUserHandler(
    private val handler: UserIdLookup
) : Function<UserResponse, UserDomainEntity> {

    override fun apply(newUser: UserResponse): UserDomainEntity {
        handler.parent.parent.localDataSource.saveUser(
            newUser.toUserDbEntity().copy(isInContacts = false)
        )
        return newUser.toUserDomainEntity()
    }
}
