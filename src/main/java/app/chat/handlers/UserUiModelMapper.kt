/*
 * Wraps the toUserUIModel extension, imported under an alias, as an RxJava Function that can be
 * passed to operators such as map.
 */
package app.chat.handlers

import app.chat.model.toUserUIModel as toUserUiModel
import app.chat.model.UserUIModel
import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

/** Maps domain user entities to UI models. */
object UserUiModelMapper : Function<UserDomainEntity, UserUIModel> {
    override fun apply(t: UserDomainEntity): UserUIModel = t.toUserUiModel()
}
