package app.chat.handlers

import a.j.a.c.d.r.j
import app.chat.model.ChatUIModel
import app.ui.util.OptionalErrorMapper
import com.evterex.R
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import app.rx.adapters.a_2

class ChatSetupConsumer(private val presenter: ChatViewModel) : (ChatUIModel) -> Unit {
    override fun invoke(c: ChatUIModel) {
        // The polling, status and participant subscriptions start only for the first model, while
        // no chat is stored yet. They also need a one-to-one chat with a known partner; storing c
        // below makes later models skip them.
        if (presenter.getChatLiveData2().a() == null && c.isOneToOne) {
            val anotherUserId = c.anotherUserId
            if (anotherUserId != null) {
                with(presenter) {

                    // Ticks at once and then every 30 seconds
                    var timer = Observable.interval(
                        0L, 30 * 1000L,
                        TimeUnit.MILLISECONDS
                    )
                    j.a(
                        a_2.a(j.a(timer), ViewModelErrorHandler(0, this), null,
                                UserPollTickHandler(this, anotherUserId), 2),
                        disposables
                    )

                    val userStatus = userStatusInteractor.repository
                            .observeUserStatus(anotherUserId)
                            .e(UserStatusUiMapper)
                    j.a(
                        a_2.a(j.a(userStatus), ViewModelErrorHandler(1, this), null,
                                UserStatusConsumer(this), 2),
                        disposables
                    )
                    loadAnotherUser(anotherUserId)
                    // If the participant is absent, this fails with a message naming the missing
                    // id.
                    val particpantsKek = participantsInteractor.
                            getParticipant(anotherUserId).
                            a(OptionalErrorMapper("No participant with id $anotherUserId found")).f(UserUiModelMapper)
                    val firstResult =
                            j.a(particpantsKek)
                    val stats =
                            a_2.a(firstResult, ParticipantErrorHandler, ParticipantConsumer(this))
                    j.a(stats, disposables)
                }
            }
        }
        presenter.getChatLiveData2().b(c)
        // The name falls back from the model to the stored chat, then to the default string.
        presenter.getChatNameLiveData2().b(c.name ?: presenter.chat?.displayName ?: presenter.getString2(R.string.default_chat_name))

        val muted = c.isMuted
        // The mute flag is written only when it differs from the stored value.
        if (presenter.isLoading.a() != muted) {
            presenter.isLoading.b(muted)
        }
        presenter.getChatAvatarLiveData().b(c.avatar?.smallPath ?: presenter.chat?.avatar?.smallPath)

        presenter.userBlockedLiveData.b(c.isDeleted)

        if (!presenter.isSearching) {
            // The flag is set before the read request is sent, so later models never send it
            // again.
            presenter.isSearching = true
            val chatRead = presenter.sendMessageUseCase.sendChatRead(presenter.chatId, j.a())
                    .a(presenter.resetUnreadCountUseCase.repository
                            .resetUnreadCount(presenter.chatId, Long.MAX_VALUE, true))
            j.b(chatRead)
        }
    }
}
