/*
 * UserBlockStatusMapper passes this to flatMapObservable, so the stored user comes through only
 * when the flag is false.
 */
package app.contacts.usecase

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function
import io.reactivex.Observable

class BlockStatusMapper<T, R>(val user: UserDomainEntity) : Function<T, R> {

    /**
     * The input must be a non-null Boolean, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(isBlocked: T): R = (
        /*
        a blocked user yields an empty observable
        */
        if (isBlocked as Boolean) Observable.empty<UserDomainEntity>()
        else Observable.just(user)
        ) as R
}
