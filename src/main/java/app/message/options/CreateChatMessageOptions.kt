/*
 * Describes a chat-creation message: the chat's name and the user who created it.
 */
package app.message.options

import app.data.model.UserDbEntity

data class CreateChatMessageOptions(
    val chatName: String,
    val creator: UserDbEntity,
) : MessageOptions
