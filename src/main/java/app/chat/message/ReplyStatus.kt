package app.chat.message

import app.chat.model.ChatMessage

/** Reply mode of the chat input: on while a message is being answered. */
class ReplyStatus(
    @JvmField val isReply: Boolean,
    @JvmField val originalMessage: ChatMessage?,
    @JvmField val extra: Any?
) {
    val isActive: Boolean
        get() = isReply

    companion object {
        @JvmStatic
        fun createDefault() = ReplyStatus(false, null, null)
    }
}
