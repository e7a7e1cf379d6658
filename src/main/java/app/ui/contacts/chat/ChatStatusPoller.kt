package app.ui.contacts.chat

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.SerialDisposable

class ChatStatusPoller(
    private val viewModel: ContactChatViewModel,
    private val contacts: List<String>
) : (Long) -> Unit {

    /** The latest refresh; a new tick replaces it instead of adding to the view model's disposables. */
    private val refresh = SerialDisposable().also { viewModel.disposables.add(it) }

    /**
     * The tick value is ignored; every tick starts a new refresh for the same contact list.
     */
    override fun invoke(tick: Long) {
        viewModel.userStatusInteractor
                .refreshStatuses(contacts)
                .subscribeBy(onError = ChatErrorLogger.instance).let { refresh.set(it) }
    }
}
