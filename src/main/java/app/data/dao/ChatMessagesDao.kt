package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.ChatMessagesDbEntity
import com.google.gson.JsonObject
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
abstract class ChatMessagesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMessages(chatMessages: List<ChatMessagesDbEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMessage(chatMessages: ChatMessagesDbEntity)

    /**
     * SQL IN keeps no order, so rows may not follow the order of ids, and unknown ids are simply
     * absent.
     */
    @Query("SELECT * FROM messages WHERE id IN (:ids)")
    abstract fun observeMessagesByIds(ids: List<String>): Single<List<ChatMessagesDbEntity>>

    /**
     * Returns null when no message has this id.
     */
    @Query("SELECT * FROM messages WHERE id = :messageId LIMIT 1")
    abstract fun getMessageById(messageId: String): ChatMessagesDbEntity?

    @Query("DELETE FROM messages")
    abstract fun deleteAll()

    @Query("DELETE FROM messages WHERE chat_id = :chatId")
    abstract fun deleteMessagesForChat(chatId: String)

    /**
     * Only rows strictly older than createdAt go; rows with a NULL created_at stay.
     */
    @Query("DELETE FROM messages WHERE chat_id = :chatId AND created_at < :createdAt")
    abstract fun deleteMessagesBefore(chatId: String, createdAt: Long)

    @Query("DELETE FROM messages WHERE id = :messageId")
    abstract fun deleteMessage(messageId: String)

    @Query("DELETE FROM messages WHERE id IN (:ids)")
    abstract fun deleteMessages(ids: List<String>)

    @Query("UPDATE messages SET options = :options WHERE id = :messageId")
    abstract fun updateOptions(messageId: String, options: String?)

    @Query("UPDATE messages SET options = :options, searchable_content = :options, is_edited = 1 WHERE id = :messageId")
    abstract fun markEdited(messageId: String, options: String)

    /**
     * The newest `limit` messages of the chat, newest first, again after every change.
     */
    @Query("SELECT * FROM messages WHERE chat_id = :chatId ORDER BY created_at DESC LIMIT :limit")
    abstract fun observeMessages(chatId: String, limit: Int): Flowable<List<ChatMessagesDbEntity>>

    @Query("SELECT * FROM messages WHERE chat_id = :chatId AND created_at >= :since ORDER BY created_at DESC")
    abstract fun observeMessagesSince(chatId: String, since: Long): Flowable<List<ChatMessagesDbEntity>>

    @Query("SELECT * FROM messages WHERE chat_id = :chatId AND searchable_content LIKE '%' || :text || '%' ORDER BY created_at DESC")
    abstract fun searchInChat(chatId: String, text: String): Single<List<ChatMessagesDbEntity>>

    @Query("SELECT DISTINCT user_id FROM messages WHERE chat_id = :chatId")
    abstract fun getAuthorIds(chatId: String): Single<List<String>>

    @Query("SELECT options FROM messages WHERE id = :messageId")
    abstract fun getOptions(messageId: String): Maybe<JsonObject>

    @Query("SELECT unread FROM chat_unread WHERE chat_id = :chatId")
    abstract fun countUnread(chatId: String): Maybe<Long>

    /** The creation time of the chat's oldest message; empty when the chat has none. */
    @Query("SELECT created_at FROM messages WHERE chat_id = :chatId ORDER BY created_at ASC LIMIT 1")
    abstract fun getOldestMessageTime(chatId: String): Maybe<Long>

    /**
     * A message's delivery state only moves forward: a lower status than the stored one is
     * ignored.
     */
    @Query("UPDATE messages SET status = :status WHERE id = :messageId AND status < :status")
    abstract fun updateStatus(messageId: String, status: Int)

    /**
     * A read receipt: the sender's messages of the chat created up to readAt.
     */
    @Query("UPDATE messages SET status = :status WHERE chat_id = :chatId AND user_id = :senderId AND created_at <= :readAt AND status < :status")
    abstract fun markReadUpTo(chatId: String, senderId: String, readAt: Long, status: Int)

    /**
     * Deleted for everyone: the row stays to show "message deleted", without its content.
     */
    @Query("UPDATE messages SET is_deleted = 1, options = NULL, searchable_content = '' WHERE id = :messageId")
    abstract fun markDeleted(messageId: String)
}
