/*
 * Wraps ObservableUtils.toUserStatusUiModel as an RxJava Function, so a stream can map domain
 * statuses to UI models.
 */
package app.chat.details

import app.chat.model.UserStatusUIModel
import app.domain.entity.UserStatusDomainEntity
import app.util.ObservableUtils
import io.reactivex.functions.Function

object ChatEntityMapper : Function<UserStatusDomainEntity, UserStatusUIModel> {
    override fun apply(entity: UserStatusDomainEntity): UserStatusUIModel {
        return ObservableUtils.toUserStatusUiModel(entity)
    }
}
