/*
 * Opens the profile route for the wrapped user's id through the view model's router; an empty
 * Optional or a user marked deleted leads to no navigation.
 */
package app.chat.handlers

import app.domain.entity.UserDomainEntity
import app.profile.other.OtherProfileFragment.ProfileRoute
import app.ui.util.Optional

class OptionalUserHandler(private val viewModel: ChatViewModel) : (Optional<UserDomainEntity>) -> Unit {
    override fun invoke(optionalUser: Optional<UserDomainEntity>) {
        val user = optionalUser.value
        if (user != null && !user.deleted) {
            viewModel.router.navigateTo(ProfileRoute(user.id))
        }
    }
}
