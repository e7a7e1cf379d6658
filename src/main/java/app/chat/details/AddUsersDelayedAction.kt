/*
 * When invoked, subscribes to the given users through the view model's status interactor, logging
 * errors and keeping the subscription in its disposables.
 */
package app.chat.details

import app.domain.entity.UserDomainEntity
import io.reactivex.rxkotlin.subscribeBy

class AddUsersDelayedAction(
    private val presenter: GroupChatDetailsViewModel,
    private val users: List<UserDomainEntity>
) : (Long) -> Unit {
    override fun invoke(l: Long) {
        val subscribe = presenter.userStatusInteractor.observeUsers(users).subscribeBy(onError = LogLeaveChatError)
        presenter.disposables.add(subscribe)
    }
}
