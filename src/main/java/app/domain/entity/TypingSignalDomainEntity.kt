/*
 * Pairs a chat id with the list of its typing users.
 */
package app.domain.entity

data class TypingSignalDomainEntity(
    val chatId: String,
    val typingUsers: List<String>
)
