/*
 * Room access to the participants table, whose rows are keyed by their own id. Lists are inserted
 * with replace, and members are read per chat. Rows are removed per member, per chat, per user
 * across all chats, or all at once. It also reads users rows by id, so a chat's participant user
 * ids can be turned into user entities through the same DAO.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.ChatParticipantsDbEntity
import app.data.model.UserDbEntity
import io.reactivex.Single

/**
 * Members of each chat (table participants).
 */
@Dao
abstract class ChatParticipantsDao {

    /**
     * Replace acts on the primary key id, not on the chat_id and user_id pair.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertParticipants(participants: List<ChatParticipantsDbEntity>)

    @Query("SELECT * FROM participants WHERE chat_id = :chatId")
    abstract fun getParticipants(chatId: String): Single<List<ChatParticipantsDbEntity>>

    @Query("DELETE FROM participants WHERE chat_id = :chatId AND user_id = :userId")
    abstract fun deleteParticipant(chatId: String, userId: String)

    @Query("DELETE FROM participants WHERE chat_id = :chatId")
    abstract fun deleteForChat(chatId: String)

    /**
     * Removes the user from every chat at once.
     */
    @Query("DELETE FROM participants WHERE user_id=:userId")
    abstract fun deleteByUserId(userId: String)

    @Query("DELETE FROM participants")
    abstract fun clear()

    /**
     * The stored users among the given ids.
     */
    @Query("SELECT * FROM users WHERE id IN (:ids)")
    abstract fun getUsersByIds(ids: List<String>): Single<List<UserDbEntity>>
}
