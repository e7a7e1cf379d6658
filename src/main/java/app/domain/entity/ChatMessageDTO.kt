/*
 * Carries a chat message's ids, optional text, sync action and options.
 */
package app.domain.entity

import app.chat.router.SyncAction
import app.message.options.MessageOptions

data class ChatMessageDTO(
    val messageId: String,
    @JvmField
    val chatId: String,
    val messageText: String?,
    @JvmField
    val type: SyncAction,
    @JvmField
    val options: MessageOptions
)
