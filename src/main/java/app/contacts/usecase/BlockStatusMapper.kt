package app.contacts.usecase

import app.domain.entity.UserDomainEntity
import s2.b.c0.g
import s2.b.o

/**
 * Otherwise it emits the captured user once; a non-Boolean input throws ClassCastException.
 */
class BlockStatusMapper<T, R>(val user: UserDomainEntity) : g<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(isBlocked: T): R = (
        /*
        a blocked user yields an empty observable
        */
        if (isBlocked as Boolean) s2.b.d0.e.e.i.a
        else o.c(user)
        ) as R
}
