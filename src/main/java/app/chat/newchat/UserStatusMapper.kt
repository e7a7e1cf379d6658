package app.chat.newchat

import app.domain.model.UserSettings
import io.reactivex.functions.Function

class UserStatusMapper(
    private val viewModel: TTUsersViewModel,
    private val users: List<String>
) : Function<UserSettings, Any> {

    /**
     * The settings value is ignored; each emission returns the status stream for the same users.
     */
    override fun apply(it: UserSettings) = viewModel.userStatusInteractor.observeStatuses(users)

}
