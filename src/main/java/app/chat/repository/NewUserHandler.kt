package app.chat.repository

import a.j.a.c.d.r.j
import app.domain.entity.UserDomainEntity
import app.user.response.UserResponse
import io.reactivex.functions.Function

class NewUserHandler(
    private val handler: UserIdLookup
) : Function<UserResponse, UserDomainEntity> {

    override fun apply(newUser: UserResponse): UserDomainEntity {
        // The stored copy has isContact forced to false. A failure here fails the lookup before
        // anything is returned.
        handler.parent.parent.localDataSource.saveDraft(
            j.a(
                newUser
            ).copy(isContact = false)
        )
        return j.b(
            newUser
        )
    }
}
