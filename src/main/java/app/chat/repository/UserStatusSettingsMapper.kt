package app.chat.repository

import app.domain.entity.UserStatusDomainEntity
import app.settings.model.UserSettingsLocalModel
import io.reactivex.functions.Function

/**
 * Marks [status] with the current user's "hide last seen" setting, so the UI can drop the
 * last-seen time when the user hides their own.
 */
class UserStatusSettingsMapper(private val status: UserStatusDomainEntity) :
    Function<UserSettingsLocalModel, UserStatusDomainEntity> {
    override fun apply(settings: UserSettingsLocalModel): UserStatusDomainEntity =
        status.apply { isCurrentUserLastSeenStatusHidden = settings.isLastSeenStatusHidden }
}
