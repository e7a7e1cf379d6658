package app.contacts.usecase

import app.domain.entity.UserDomainEntity
import s2.b.c0.i

class NotBlockedFilter<T> : i<T> {
    /**
     * Keeps users whose deleted flag is false; a non-user fails the cast.
     */
    override fun a(t: T) = !(t as UserDomainEntity).deleted

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> instance(): i<T> = instance as i<T>

        private val instance = NotBlockedFilter<Any>()
    }
}
