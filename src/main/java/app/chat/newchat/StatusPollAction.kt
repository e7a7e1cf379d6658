package app.chat.newchat

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo

class StatusPollAction(
        private val viewModel: NewChatViewModel,
        private val users: List<String>
) : (Long) -> Unit {

    /**
     * The tick value is ignored; each tick refreshes statuses for the fixed user list.
     */
    override fun invoke(tick: Long) {
        viewModel.userStatusInteractor
                        .refreshStatuses(users)
                        .subscribeBy(onError = ListErrorLogger.instance).addTo(viewModel.disposables)
    }
}
