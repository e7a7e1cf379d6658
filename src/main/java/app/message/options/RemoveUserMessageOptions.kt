/*
 * Pairs a creator user with a newParticipants list, without Gson key annotations.
 */
package app.message.options

import app.data.model.UserDbEntity

data class RemoveUserMessageOptions(
    val creator: UserDbEntity,
    val newParticipants: List<UserDbEntity>
) : MessageOptions
