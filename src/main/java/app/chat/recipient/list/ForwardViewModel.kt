package app.chat.recipient.list

import android.app.Application
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.model.ChatMessage
import app.chat.model.ChatType
import app.chat.model.RecipientUIModel
import app.ui.base.BaseViewModel
import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers

/**
 * The messages ready to forward are kept in recipients, which the mappers and actions read.
 */
class ForwardViewModel(
        application: Application,
        val sendMessageUseCase: ChatMessageSender,
        val createChatUseCase: ChatIdResolver,
        val router: ru.terrakok.cicerone.Router,
        val gson: Gson
) : BaseViewModel(application) {

    // !! готовые для отправки сообщения
    val recipients: MutableList<ChatMessage> = mutableListOf()

    /**
     * Maps a recipient to the chat id used for sending. A CHAT uses its own id and a USER goes
     * through resolveChatId. Sub headers and any other type throw.
     */
    fun resolveRecipientName(recipient: RecipientUIModel)
            = when (recipient.type) {
        ChatType.CHAT -> recipient.id
        ChatType.USER -> createChatUseCase.resolveChatId(null, recipient.id)
        else -> throw IllegalArgumentException("Inappropriate recipient: ${recipient.type}")
    }

    /**
     * Forwards every message in recipients (the queued messages) to each chosen recipient, one
     * recipient after another. Progress shows until all are sent; then ForwardConfirmAction
     * leaves the screen or opens the single target chat.
     */
    fun sendMessagesTo(targets: List<RecipientUIModel>) {
        val chosen = targets.toList()
        progress.value = true
        Flowable.fromIterable(chosen)
            .concatMap(ForwardMessageMapper(this))
            .applySchedulers()
            .subscribeBy(onError = LoadingErrorHandler(this), onComplete = ForwardConfirmAction(this, chosen))
            .addTo(disposables)
    }

}
