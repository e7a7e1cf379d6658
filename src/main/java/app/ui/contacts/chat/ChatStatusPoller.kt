package app.ui.contacts.chat

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo

class ChatStatusPoller(
    private val viewModel: ContactChatViewModel,
    private val contacts: List<String>
) : (Long) -> Unit {

    /**
     * The tick value is ignored; every tick starts a new refresh for the same contact list.
     */
    override fun invoke(tick: Long) {
        viewModel.userStatusInteractor
                .refreshStatuses(contacts)
                .subscribeBy(onError = ChatErrorLogger.instance).addTo(viewModel.disposables)
    }
}
