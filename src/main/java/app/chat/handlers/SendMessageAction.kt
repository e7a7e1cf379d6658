/*
 * Callback that switches the chat fragment into reply mode for one message by passing it a reply
 * status.
 */
package app.chat.handlers

import app.chat.message.ReplyStatus
import app.chat.model.ChatMessage
import com.evterex.presentation.main.chat.ChatFragment

// Puts the fragment into reply mode for the original message.
class SendMessageAction(
    private val chatFragment: ChatFragment,
    private val originalMessage: ChatMessage,
    private val fileUri: Boolean
) : () -> Unit {
    override fun invoke() {
        // A new status is built on each call from true, the original message and null, and fileUri
        // is passed through unchanged.
        val replyStatus = ReplyStatus(
            true,
            originalMessage,
            null
        )
        chatFragment.setReplyState(replyStatus, fileUri)
    }
}
