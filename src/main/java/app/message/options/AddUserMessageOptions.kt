/*
 * Describes a message about a creator adding new participants to a chat.
 */
package app.message.options

import app.data.model.UserDbEntity

data class AddUserMessageOptions(
    val creator: UserDbEntity,
    val newParticipants: List<UserDbEntity>,
) : MessageOptions
