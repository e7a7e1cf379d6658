package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment
import app.chat.model.ChatMessage

/**
 * Hands each message to the fragment, which decides whether auto-download applies.
 */
class VoiceAutoDownloadFunction(private val fragment: ChatFragment) : (ChatMessage) -> Unit {
    override fun invoke(message: ChatMessage) {
        fragment.autoDownloadVoiceIfPossible(message)
    }
}
