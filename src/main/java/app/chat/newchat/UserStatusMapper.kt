/*
 * Maps each settings emission to a new status stream for the fixed user ids. The settings value
 * itself is not used.
 */
package app.chat.newchat

import app.domain.entity.UserSettingsDomainEntity
import app.domain.entity.UserStatusDomainEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function

class UserStatusMapper(
    private val viewModel: NewChatViewModel,
    private val users: List<String>
) : Function<UserSettingsDomainEntity, Flowable<UserStatusDomainEntity>> {

    override fun apply(it: UserSettingsDomainEntity) = viewModel.userStatusInteractor.observeStatuses(users)

}
