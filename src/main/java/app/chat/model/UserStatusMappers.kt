package app.chat.model

import app.domain.entity.UserStatusDomainEntity
import app.util.ObservableUtils

/** A user's online status as the lists and profiles show it. */
fun UserStatusDomainEntity.toUserStatusUi(): UserStatusUIModel = ObservableUtils.toUserStatusUiModel(this)
