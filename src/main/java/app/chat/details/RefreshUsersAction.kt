package app.chat.details

import io.reactivex.rxkotlin.subscribeBy

/**
 * Poll tick of the group details screen: asks for fresh statuses of the given participants. The
 * tick value is ignored; errors are only logged.
 */
class RefreshUsersAction(
    private val viewModel: GroupChatDetailsViewModel,
    private val userIds: List<String>
) : (Long) -> Unit {

    override fun invoke(tick: Long) {
        val subscription = viewModel.userStatusInteractor.refreshStatuses(userIds)
            .subscribeBy(onError = LogUsersError)
        viewModel.disposables.add(subscription)
    }
}
