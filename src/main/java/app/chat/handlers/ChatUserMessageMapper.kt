/*
 * RxJava Function that converts a UserStatusDomainEntity with toFileDocument and returns the
 * result typed as Any.
 */
package app.chat.handlers

import app.domain.entity.UserStatusDomainEntity
import app.chat.model.toUserStatusUi as toFileDocument
import io.reactivex.functions.Function

object ChatUserMessageMapper : Function<UserStatusDomainEntity, Any> {
    override fun apply(it: UserStatusDomainEntity): Any = it.toFileDocument()
}
