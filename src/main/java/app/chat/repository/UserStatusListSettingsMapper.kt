package app.chat.repository

import app.domain.entity.UserStatusDomainEntity
import app.settings.model.UserSettingsLocalModel
import io.reactivex.functions.Function

/**
 * The settings step of observeUserStatuses: each status of the observed list gets the current
 * user's "hide last seen" setting.
 */
class UserStatusListSettingsMapper(private val status: UserStatusDomainEntity) :
    Function<UserSettingsLocalModel, UserStatusDomainEntity> {
    override fun apply(settings: UserSettingsLocalModel): UserStatusDomainEntity =
        UserStatusSettingsMapper(status).apply(settings)
}
