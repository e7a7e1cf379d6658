package app.chat.handlers

import app.domain.entity.MessageDomainEntity

class ChatTimeComparator : Comparator<MessageDomainEntity> {
    /**
     * Arguments are swapped, so messages sort newest created first.
     */
    override fun compare(
        a: MessageDomainEntity,
        b: MessageDomainEntity
    ): Int = compareValues(b.createdAt, a.createdAt)
}
