package app.chat.contacts2

import app.data.local.LocalStorage
import io.reactivex.Completable

class DeleteChatUseCase(
    private val repository: LocalStorage
){

    /**
     * Delegates to the local store and returns its result unchanged.
     */
    fun setMuted(chatId: String, muted: Boolean) = repository.setChatMuted(chatId, muted)

    /**
     * Deletes the chat: with onlyMessages its messages go and the chat stays; otherwise the chat
     * goes too and the server is told.
     */
    fun deleteChat(chatId: String, onlyMessages: Boolean): Completable =
        repository.deleteChat(chatId, onlyMessages)

    operator fun invoke(chatId: String, onlyMessages: Boolean): Completable = deleteChat(chatId, onlyMessages)
}
