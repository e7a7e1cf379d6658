package app.data.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A chat with its messages, participants and unread row, as the chat-bundle queries load it.
 */
data class ChatDetailsDbEntity(
    @Embedded @JvmField val chat: ChatsDbEntity?,
    @Relation(parentColumn = "id", entityColumn = "chat_id") @JvmField val messages: List<ChatMessagesDbEntity>,
    @Relation(parentColumn = "id", entityColumn = "chat_id") @JvmField val participants: List<ChatParticipantsDbEntity>,
    @Relation(parentColumn = "id", entityColumn = "chat_id") @JvmField val unread: List<ChatUnreadDbEntity>
)
