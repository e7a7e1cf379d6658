package app.chat.repository

import app.data.model.ChatMessagesDbEntity
import app.domain.entity.MessageDTO

/** A stored message as the message list's pipeline reads it (ChatModelMappers.toChatMessage). */
internal fun ChatMessagesDbEntity.toMessageDTO(currentUserId: String) = MessageDTO(
    id,
    chatId,
    userId,
    createdAt ?: 0L,
    type,
    userId == currentUserId,
    isForwarded,
    isEdited,
    isDeleted,
    status,
    unreadCount,
    options ?: "",
    messageContentStatus
)
