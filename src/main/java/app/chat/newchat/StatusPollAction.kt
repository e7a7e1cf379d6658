package app.chat.newchat

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.SerialDisposable

class StatusPollAction(
        private val viewModel: NewChatViewModel,
        private val users: List<String>
) : (Long) -> Unit {

    /** The latest refresh; a new tick replaces it instead of adding to the view model's disposables. */
    private val refresh = SerialDisposable().also { viewModel.disposables.add(it) }

    /**
     * The tick value is ignored; each tick refreshes statuses for the fixed user list.
     */
    override fun invoke(tick: Long) {
        viewModel.userStatusInteractor
                        .refreshStatuses(users)
                        .subscribeBy(onError = ListErrorLogger.instance).let { refresh.set(it) }
    }
}
