/*
 * Applies each chat model to the view model's LiveData fields, and starts per-user subscriptions
 * for a one-to-one chat. The setup check reads chatLiveData before it is written further down, so
 * the setup runs only while that value is still null. Each of its subscriptions is added to the
 * view model's disposables. The read receipt is sent only while isSearching is false, and the flag
 * is set first so that later models skip it.
 */
package app.chat.handlers

import app.chat.model.ChatUIModel
import app.ui.util.OptionalErrorMapper
import com.evterex.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.addTo
import app.util.rx.applySchedulers
import app.chat.details.ViewModelErrorHandler
import app.chat.details.ChatEntityMapper as UserStatusUiMapper
import app.util.currentTimestamp
import app.util.rx.subscribeSafely
import io.reactivex.rxkotlin.subscribeBy

class ChatSetupConsumer(private val presenter: ChatViewModel) : (ChatUIModel) -> Unit {
    override fun invoke(c: ChatUIModel) {
        // A group chat or a missing anotherUserId skips the setup, but the LiveData updates below
        // still run.
        if (presenter.chatLiveData.getValue() == null && c.isOneToOne) {
            val anotherUserId = c.anotherUserId
            if (anotherUserId != null) {
                with(presenter) {

                    // Ticks at once and then every 30 seconds
                    var timer = Observable.interval(
                        0L, 30 * 1000L,
                        TimeUnit.MILLISECONDS
                    )
                    // Each tick goes to ChatReadStatusHandler for the other user. Its errors go to
                    // ViewModelErrorHandler tagged 0, while the status stream below uses 1.
                    timer.applySchedulers().subscribeBy(onError = ViewModelErrorHandler(0, this), onNext = ChatReadStatusHandler(this, anotherUserId)).addTo(disposables)

                    val userStatus = userStatusInteractor.repository
                            .observeUserStatus(anotherUserId)
                            .map(UserStatusUiMapper)
                    userStatus.applySchedulers().subscribeBy(onError = ViewModelErrorHandler(1, this), onNext = SessionStateForwarder(this)).addTo(disposables)
                    observeUserBlockStatus(anotherUserId)
                    // A missing contact becomes an error through OptionalErrorMapper, with the id
                    // in its message, and reaches ChatLoadErrorLogger instead of
                    // AccountStateHandler.
                    val particpantsKek = participantsInteractor.
                            getContact(anotherUserId).
                            flatMap(OptionalErrorMapper("No participant with id $anotherUserId found")).map(UserUiModelMapper)
                    val firstResult =
                            particpantsKek.applySchedulers()
                    val stats =
                            firstResult.subscribeBy(onError = ChatLoadErrorLogger, onSuccess = AccountStateHandler(this))
                    stats.addTo(disposables)
                }
            }
        }
        presenter.chatLiveData.setValue(c)
        // The name falls back from the model to the presenter chat's displayName and then to the
        // default string.
        presenter.chatNameLiveData.setValue(c.name ?: presenter.chat?.displayName ?: presenter.getString2(R.string.default_chat_name))

        val muted = c.isMuted
        // isMuted is set only when the value changes, so its observers get no repeat notification
        // for an unchanged value.
        if (presenter.isMuted.getValue() != muted) {
            presenter.isMuted.setValue(muted)
        }
        presenter.chatAvatar.setValue(c.avatar?.smallPath ?: presenter.chat?.avatar?.smallPath)

        presenter.chatDeletedLiveData.setValue(c.isDeleted)

        if (!presenter.isSearching) {
            presenter.isSearching = true
            // sendChatRead gets the current timestamp, and the new-message update with
            // Long.MAX_VALUE starts only after it completes. This subscription is not added to
            // disposables here.
            val chatRead = presenter.sendMessageUseCase.sendChatRead(presenter.chatId, currentTimestamp())
                    .andThen(presenter.resetUnreadCountUseCase.repository
                            .updateChatNewMessages(presenter.chatId, Long.MAX_VALUE, true))
            chatRead.subscribeSafely()
        }
    }
}
