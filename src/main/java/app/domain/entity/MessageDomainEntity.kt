/*
 * Describes a message with nullable text, creation time and options, plus read, edited and deleted
 * flags and numeric type and status.
 */
package app.domain.entity

class MessageDomainEntity(
    val id: String,
    val chatId: String,
    val userId: String,
    val messageText: String?,
    val createdAt: Long?,
    val type: Int,
    val isEdited: Boolean,
    val isDeleted: Boolean,
    val isRead: Boolean,
    val status: Int,
    val replyCount: Int?,
    val options: String?
)
