package app.chat.location

import android.app.Application
import a.j.a.c.d.r.j
import a3.a.a_2
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.model.ParticipantUIModel
import app.chat.model.toParticipantDomainEntityFromUi
import app.contacts.usecase.GetContactsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.domain.entity.ChatMessageDTO
import app.ui.base.BaseViewModel
import io.reactivex.rxkotlin.subscribeBy
import z2.a.a.f

class ChatViewModel(
    application: Application,
    private val getContactsUseCase: GetContactsUseCase,
    private val getUserUseCase: GetTtUsersUseCase,
    private val sendMessageUseCase: ChatMessageSender,
    private val createChatUseCase: ChatIdResolver,
    val router: f
) : BaseViewModel(application) {

    /**
     * Must be set before a message is sent. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatId: String

    var location: ParticipantUIModel? = null

    /**
     * Success and failure both call router.a(). Failures are also passed to a_2.d.b first. The
     * subscription is added to disposables.
     */
    fun sendMessage(message: ChatMessageDTO, participant: ParticipantUIModel?) {
        val completable = j.a(sendMessageUseCase.sendChatMessage(message, participant?.toParticipantDomainEntityFromUi(), null))
        j.a(
            completable.subscribeBy(
                onError = { error ->
                    a_2.d.b(error)
                    router.a()
                },
                onComplete = {
                    router.a()
                }),
            disposables
        )
    }
}
