/*
 * RxJava Predicate that passes only users whose deleted flag is false.
 */
package app.contacts.usecase

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Predicate

class NotBlockedFilter<T> : Predicate<T> {
    /**
     * A value that is not a UserDomainEntity throws ClassCastException.
     */
    override fun test(t: T) = !(t as UserDomainEntity).deleted

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> instance(): Predicate<T> = instance as Predicate<T>

        private val instance = NotBlockedFilter<Any>()
    }
}
