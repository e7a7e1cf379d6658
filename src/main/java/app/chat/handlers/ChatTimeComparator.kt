package app.chat.handlers

import app.domain.entity.ChatDomainEntity

class ChatTimeComparator : Comparator<ChatDomainEntity> {
    /**
     * Arguments are swapped, so chats sort newest created first.
     */
    override fun compare(
        a: ChatDomainEntity,
        b: ChatDomainEntity
    ): Int = compareValues(b.createdAt, a.createdAt)
}
