package app.mediacall

import app.domain.entity.UserDomainEntity

/**
 * Publishes the user's name as the phone book has it, else the profile name, else the username.
 */
class CallNameHandler(private val viewModel: MediaCallViewModel) : (UserDomainEntity) -> Unit {
    override fun invoke(user: UserDomainEntity) {
        viewModel.callName.value = user.getDisplayName()
    }
}
