package app.chat.contacts2

import app.data.local.LocalStorage
import app.domain.entity.ParticipantDomainEntity
import io.reactivex.Completable

/**
 * Makes sure the chat with a user exists before something is sent into it or a call starts: a
 * chat that is not stored yet is created with the user, then [sendOfAttachmentAllowed] runs.
 */
class ChatAttachmentSender(private val repository: LocalStorage) {

    /**
     * [input] marks the chat as private (one-to-one). If creating the chat fails, the callback
     * does not run.
     */
    fun sendAttachment(
        chatId: String,
        user: ParticipantDomainEntity,
        input: Boolean,
        sendOfAttachmentAllowed: () -> Unit
    ): Completable = repository.getChat(chatId)
        .flatMapCompletable { chat ->
            if (chat.isPresent) {
                Completable.complete()
            } else {
                repository.createChat(null, null, listOf(user), input, null).ignoreElement()
            }
        }
        .andThen(Completable.fromAction { sendOfAttachmentAllowed() })
}
