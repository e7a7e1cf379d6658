package app.chat.contacts2

import app.data.local.LocalStorage

class ChatMuteUseCase(
    private val repository: LocalStorage
){

    /**
     * Delegates to the local store and returns its result unchanged.
     */
    fun setMuted(chatId: String, muted: Boolean) = repository.setMuted(chatId, muted)
}
