package app.chat.newchat

import app.domain.entity.UserSettingsDomainEntity
import io.reactivex.functions.Function

class UserStatusMapper(
    private val viewModel: NewChatViewModel,
    private val users: List<String>
) : Function<UserSettingsDomainEntity, Any> {

    /**
     * The settings value is ignored; each emission returns the status stream for the same users.
     */
    override fun apply(it: UserSettingsDomainEntity) = viewModel.userStatusInteractor.observeStatuses(users)

}
