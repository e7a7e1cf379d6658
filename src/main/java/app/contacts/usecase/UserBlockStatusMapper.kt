package app.contacts.usecase

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

class UserBlockStatusMapper<T, R>(val getTtUsers: GetTtUsersUseCase) :
        Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(user: T): R {
        user as UserDomainEntity
        // A true isUserBlocked result drops the user, and false passes it through.
        return getTtUsers.userRepository.isUserBlocked(user.id)
                .flatMapObservable(BlockStatusMapper<Boolean, io.reactivex.Observable<UserDomainEntity>>(user)) as R
    }
}
