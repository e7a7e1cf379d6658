package app.contacts.usecase

import app.domain.entity.UserDomainEntity
import s2.b.c0.g

class UserBlockStatusMapper<T, R>(val getTtUsers: GetTtUsersUseCase) :
        g<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(user: T): R {
        user as UserDomainEntity
        // A true checkExists result drops the user, and false passes it through.
        return getTtUsers.userRepository.checkExists(user.id)
                .d(BlockStatusMapper(user)) as R
    }
}
