package app.chat.contacts2

import app.domain.entity.ChatEntity
import io.reactivex.Single

/** Mutes or unmutes a stored chat, as the chat list's mute action (unnamed.ChatSettingsAction) calls it. */
class MuteSettings(private val loader: SetChatSettingsUseCase) {
    fun setMuted(chatId: String, muted: Boolean): Single<ChatEntity> = loader.getChatById(chatId, emptyList(), false, muted)
}
