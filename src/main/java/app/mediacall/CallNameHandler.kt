package app.mediacall

import app.domain.entity.UserDomainEntity

/**
 * Publishes the user's medium avatar path, or null when the user has no avatar.
 */
class CallNameHandler(private val viewModel: MediaCallViewModel) : (UserDomainEntity) -> Unit {
    override fun invoke(user: UserDomainEntity) {
        viewModel.callName.value = user.avatar?.mediumPath
    }
}
