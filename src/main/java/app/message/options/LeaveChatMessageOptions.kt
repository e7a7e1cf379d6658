/*
 * Describes a chat-leave message by the list of participants involved.
 */
package app.message.options

import app.data.model.UserDbEntity

data class LeaveChatMessageOptions(
    val participants: List<UserDbEntity>
) : MessageOptions
