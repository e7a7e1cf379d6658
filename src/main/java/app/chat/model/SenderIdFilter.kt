/*
 * Predicate matching messages whose userId equals the id given at construction.
 */
package app.chat.model

import app.domain.entity.MessageDomainEntity

class SenderIdFilter(private val userId: String) : (MessageDomainEntity) -> Boolean {
    override fun invoke(message: MessageDomainEntity): Boolean {
        return message.userId == userId
    }
}
