package app.chat.location

import android.app.Application
import timber.log.Timber
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.model.ParticipantUIModel
import app.chat.model.toParticipantDomainEntityFromUi
import app.contacts.usecase.GetContactsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.domain.entity.ChatMessageDTO
import app.ui.base.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import ru.terrakok.cicerone.Router
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import app.util.rx.applySchedulers

class ChatViewModel(
    application: Application,
    private val getContactsUseCase: GetContactsUseCase,
    private val getUserUseCase: GetTtUsersUseCase,
    private val sendMessageUseCase: ChatMessageSender,
    val createChatUseCase: ChatIdResolver,
    val router: Router
) : BaseViewModel(application) {

    /**
     * Must be set before a message is sent. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatId: String

    var location: ParticipantUIModel? = null

    /** The user lookups, under the name the share-contact screen calls. */
    val userUseCase: GetTtUsersUseCase
        get() = getUserUseCase

    /** The address-book contacts, under the name the share-contact screen calls. */
    val contactsUseCase: GetContactsUseCase
        get() = getContactsUseCase

    /** Holds the share-contact lookups; cleared with the other subscriptions in onCleared. */
    val loadingState: CompositeDisposable
        get() = disposables

    /**
     * Success and failure both call router.exit(). Failures are also passed to Timber.e first. The
     * subscription is added to disposables.
     */
    fun sendMessage(message: ChatMessageDTO, participant: ParticipantUIModel?) {
        val completable = sendMessageUseCase.sendChatMessage(message, participant?.toParticipantDomainEntityFromUi(), null).applySchedulers()
        completable.subscribeBy(
                onError = { error ->
                    Timber.e(error)
                    router.exit()
                },
                onComplete = {
                    router.exit()
                }).addTo(disposables)
    }
}
