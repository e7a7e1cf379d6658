/*
 * A stateless singleton that adapts the toUserUIModel extension to an RxJava Function, so it can
 * be passed to map without creating an instance.
 */
package app.splash

import app.chat.model.UserUIModel
import app.chat.model.toUserUIModel
import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Function

object ProfileResultMapper
    : Function<UserDomainEntity, UserUIModel> {
    override fun apply(userDomainEntity: UserDomainEntity)
    = userDomainEntity.toUserUIModel()

}
