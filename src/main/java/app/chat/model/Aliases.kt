package app.chat.model

import app.domain.entity.Avatar
import app.domain.entity.ContactDomainEntity
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity

// The model mappers under the names the screens call them by.

fun UserDomainEntity.toUserUiModel(): UserUIModel = toUserUIModel()

fun Avatar.toAvatarUiModel(): AvatarUIModel = toAvatarUIModel()

fun ContactDomainEntity.toContactUiModel(): ContactUIModel = toContactUIModel()

fun ParticipantUIModel.toParticipantDomainEntityFromUi(): ParticipantDomainEntity = toParticipantDomainEntity()

fun UserUIModel.toParticipantUiModelFromUser(): ParticipantUIModel = toParticipantUiModel()

fun UserUIModel.toDomain(): ParticipantDomainEntity = toParticipantDomainEntity()

typealias UserStatusUi = UserStatusUIModel

/** The row's status line (online or last seen). */
var UserUIModel.statusText: String
    get() = status
    set(value) {
        status = value
    }
