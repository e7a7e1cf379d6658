/*
 * Maps a missing creation time to -1, which IsValidTimeCheck rejects.
 */
package app.chat.model

import app.domain.entity.MessageDomainEntity

object NullableTimeMapper : (MessageDomainEntity) -> Long {
    override fun invoke(message: MessageDomainEntity): Long {
        return message.createdAt ?: -1
    }
}
