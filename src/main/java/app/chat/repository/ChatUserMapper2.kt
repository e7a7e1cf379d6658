/*
 * Converts a server user response into a domain user and always forces isInContacts to false,
 * whatever the response says.
 */
package app.chat.repository

import app.domain.entity.UserDomainEntity
import app.user.response.UserResponse
import io.reactivex.functions.Function

object ChatUserMapper2 : Function<UserResponse, UserDomainEntity> {
    override fun apply(response: UserResponse): UserDomainEntity =
        response.toUserDomainEntity().copy(isInContacts = false)
}
