package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "chatparticipants",
)
/**
 * The key is id alone, so one user may appear in a chat under several rows.
 */
data class ChatParticipantsDbEntity(
    val chatId: String,
    val userId: String,
    val name: String?,
    val userName: String,
    val createdAt: Long,
    val isInitiator: Boolean,
    val status: Int,
    @PrimaryKey val id: String
)
