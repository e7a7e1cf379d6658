/*
 * On a successful non-silent save, shows the returned user and then fires onChangesSaved once, so
 * observers see the new user first.
 */
package app.account.profile

import app.domain.entity.UserDomainEntity

internal class UserSavedFunction(private val viewModel: ProfileDataViewModel) :
    (UserDomainEntity) -> Unit {
    override fun invoke(updatedUser: UserDomainEntity) {
        viewModel.updateUser(updatedUser)
        viewModel.onChangesSaved.setValue(Unit)
    }
}
