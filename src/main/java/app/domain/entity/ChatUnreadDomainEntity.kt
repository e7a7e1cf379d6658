/*
 * Pairs a chat id with its unread count, held as an Int.
 */
package app.domain.entity

data class ChatUnreadDomainEntity(
    val chatId: String,
    val unread: Int
)
