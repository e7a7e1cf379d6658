/*
 * Describes a message through author, timestamps, boolean flags, numeric type and status, a
 * non-null options string and a version; unlike MessageDomainEntity it holds no text.
 */
package app.domain.entity

class MessageDTO(
    val messageId: String,
    val chatId: String,
    val authorId: String,
    val createdAt: Long,
    val type: Int,
    val isOwnMessage: Boolean,
    val isForwarded: Boolean,
    val isEdited: Boolean,
    val isDeleted: Boolean,
    val status: Int,
    val replyCount: Int?,
    val options: String,
    val version: Int
)
