package app.chat.contacts2

import app.data.local.LocalStorage
import io.reactivex.Completable

/** Clears a chat's history, for this user only or for everyone. */
class ClearChatHistoryUseCase(private val repository: LocalStorage) {

    fun clearHistory(chatId: String, forEveryone: Boolean): Completable = repository.clearChat(chatId, forEveryone)
}
