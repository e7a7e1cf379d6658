/*
 * Sets a chat's mute flag after creating the chat locally if it isn't stored yet, and exposes mute
 * settings built on this use case.
 */
package app.chat.contacts2

import app.data.local.LocalStorage
import app.domain.entity.ChatEntity
import app.domain.entity.ParticipantDomainEntity
import io.reactivex.Completable
import io.reactivex.Single

class SetChatSettingsUseCase (
    private val repository: LocalStorage
) {
    /** Mute settings under the name the chat list's mute action (unnamed.ChatSettingsAction) uses. */
    @JvmField
    val chatRepository = MuteSettings(this)

    /**
     * The returned Single is the one setChatSettings gives, subscribed only after the chat is
     * found or created. isTyping is passed through as createChat's fourth argument.
     */
    fun getChatById(
        chatId: String,
        otherParticipant: List<ParticipantDomainEntity>,
        isTyping: Boolean,
        muted: Boolean
    ): Single<ChatEntity> = repository
        .getChat(chatId)
        .flatMapCompletable { chat ->
            if (chat.isPresent) {
                Completable.complete()
            } else {
                when {
                    // With no participants to create the chat from, this throw errors the returned
                    // Single and the mute setting is never saved.
                    otherParticipant.isEmpty() -> throw IllegalStateException()
                    else -> repository
                        .createChat(
                            null,
                            null,
                            otherParticipant,
                            isTyping,
                            null
                        )
                        .ignoreElement()
                }
            }
        }
        .andThen(
            repository
                .setChatSettings(chatId, muted)
        )
}
