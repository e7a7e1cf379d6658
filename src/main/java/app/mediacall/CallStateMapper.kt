/*
 * Converts a fetched user into its UI model and publishes it on callUser.
 */
package app.mediacall

import app.chat.model.toUserUIModel
import app.domain.entity.UserDomainEntity

class CallStateMapper(private val viewModel: MediaCallViewModel) : (UserDomainEntity) -> Unit {
    override fun invoke(user: UserDomainEntity) {
        viewModel.callUser.value = user.toUserUIModel()
    }
}
