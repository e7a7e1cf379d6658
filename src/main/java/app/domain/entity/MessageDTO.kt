package app.domain.entity

/**
 * Plain class, not data class: equality is by reference, not by field values.
 */
class MessageDTO(
    val messageId: String,
    val chatId: String,
    val authorId: String,
    val createdAt: Long,
    val sequence: Int,
    val isEdited: Boolean,
    val isRead: Boolean,
    val isDelivered: Boolean,
    val isDeleted: Boolean,
    val status: Int,
    val replyCount: Int?,
    val options: String,
    val version: Int
)
