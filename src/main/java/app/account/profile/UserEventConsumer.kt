/*
 * Handles a Maybe's terminal event: a user goes to updateUser and an error goes to handleError. An
 * empty completion, where both arguments are null, does nothing.
 */
package app.account.profile

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.BiConsumer

internal class UserEventConsumer(private val viewModel: ProfileDataViewModel) :
    BiConsumer<UserDomainEntity?, Throwable?> {
    override fun accept(user: UserDomainEntity?, error: Throwable?) {
        when {
            user != null -> viewModel.updateUser(user)
            error != null -> viewModel.handleError(error)
        }
    }
}
