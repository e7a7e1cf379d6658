package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment
import app.chat.model.ChatMessage

/**
 * Forwards the upload cancel tap for a message to the fragment.
 */
class UploadCancelFunction(private val fragment: ChatFragment) : (ChatMessage) -> Unit {
    override fun invoke(message: ChatMessage) {
        fragment.onUploadCancelClick(message)
    }
}
