/*
 * An Rx mapping step that converts domain user statuses to UI statuses through
 * ObservableUtils.toUserStatusUiModel.
 */
package app.profile.other

import app.chat.model.UserStatusUIModel
import app.domain.entity.UserStatusDomainEntity

val UserStatusMapper: io.reactivex.functions.Function<UserStatusDomainEntity, UserStatusUIModel> = io.reactivex.functions.Function { app.util.ObservableUtils.toUserStatusUiModel(it) }
