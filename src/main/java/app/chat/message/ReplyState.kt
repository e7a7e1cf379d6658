package app.chat.message

import app.chat.model.ChatMessage

/** Edit mode of the chat input: on while one of the user's own messages is being edited. */
class ReplyState(
    @JvmField val isReply: Boolean,
    @JvmField val originalMessage: ChatMessage?,
    @JvmField val extra: Any?
) {
    val isActive: Boolean
        get() = isReply

    companion object {
        @JvmStatic
        fun createDefault() = ReplyState(false, null, null)
    }
}
