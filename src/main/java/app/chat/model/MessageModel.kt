/*
 * Holds one message's state for display; time, selection, progress and highlight text are mutable.
 */
package app.chat.model

import app.message.options.MessageOptions

data class MessageModel(
    val messageId: String,
    val authorId: String,
    val chatId: String,

    val message: String?,
    var time: Long,
    val type: Int,

    val isForwarded: Boolean,
    val isEdited: Boolean,
    val isDeleted: Boolean,

    val reactionId: Int,

    val status: Int,

    var isSelected: Boolean = false,

    val options: MessageOptions?,

    var progress: Int? = null,

    var textToHighlight: String? = null
)
