package app.chat.newchat

import a.j.a.c.d.r.j
import io.reactivex.rxkotlin.subscribeBy

class StatusPollAction(
        private val viewModel: TTUsersViewModel,
        private val users: List<String>
) : (Long) -> Unit {

    /**
     * The tick value is ignored; each tick refreshes statuses for the fixed user list.
     */
    override fun invoke(tick: Long) {
        j.a(
                viewModel.userStatusInteractor
                        .refreshStatuses(users)
                        .subscribeBy(onError = ListErrorLogger.instance),
                viewModel.disposables
        )
    }
}
