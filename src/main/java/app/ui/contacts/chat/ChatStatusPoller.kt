package app.ui.contacts.chat

import a.j.a.c.d.r.j
import io.reactivex.rxkotlin.subscribeBy

class ChatStatusPoller(
    private val viewModel: ContactChatViewModel,
    private val contacts: List<String>
) : (Long) -> Unit {

    /**
     * The tick value is ignored; every tick starts a new refresh for the same contact list.
     */
    override fun invoke(tick: Long) {
        j.a(
            viewModel.userStatusInteractor
                .refreshStatuses(contacts)
                .subscribeBy(onError = ChatErrorLogger.instance),
            viewModel.disposables
        )
    }
}
