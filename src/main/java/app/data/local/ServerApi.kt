package app.data.local

import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.MessageEditPayload
import app.chat.payload.MessageSendPayload
import app.chat.payload.RemoveUserFromChatPayload
import app.data.model.ChatMessagesDbEntity
import app.data.model.EntityType
import app.domain.entity.MessageDTO
import app.domain.entity.UserDomainEntity
import app.messaging.model.TransactionalMessage
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The messages of the local store, and the events about them waiting to be sent; JsonObject comes
 * from Gson.
 */
interface ServerApi {
    fun deleteMessage(messageId: String): Completable
    fun insertMessage(messagesDbEntity: ChatMessagesDbEntity): Completable
    fun deleteParticipants(eventId: String, removeUserFromChatPayload: RemoveUserFromChatPayload): Completable
    fun saveMessages(payload: List<MessageSendPayload>, status: EntityType): Completable
    fun deleteMessages(ids: List<String>): Completable
    fun countUnread(chatId: String): Maybe<Long>
    /** The createdAt of the chat's oldest stored message; empty when the chat has none. */
    fun getOldestMessageTime(chatId: String): Maybe<Long>
    fun sendEvent(event: TransactionalMessage): Completable
    fun saveEditedMessages(payload: List<MessageEditPayload>): Completable
    fun saveEditedMessage(payload: MessageEditPayload): Completable
    fun updateMessagesStatus(messageIds: List<String>, status: EntityType): Completable
    fun saveUsersRemovedNotice(eventId: String, removeUserPayload: RemoveUserFromChatPayload): Completable
    fun savePendingEvent(event: TransactionalMessage): Completable
    fun saveUsersAddedNotice(eventId: String, payload: AddUserToChatUserObjPayload): Completable
    fun saveMessage(payload: MessageSendPayload, status: EntityType): Completable
    fun updateMessageStatus(messageId: String, status: EntityType): Completable
    /**
     * Returns a MessageSendPayload, unlike the other writes that return Completable.
     */
    fun savePendingMessage(remotePayload: MessageSendPayload): Single<MessageSendPayload>
    fun deleteChats(ids: List<String>): Completable
    fun findMessage(messageId: String): Single<ChatMessagesDbEntity>
    /**
     * Yields a raw Gson JsonObject, so callers read fields themselves.
     */
    fun getMessageOptions(messageId: String): Maybe<JsonObject>
    fun savePendingEdit(remotePayload: MessageEditPayload): Single<MessageEditPayload>
    /**
     * Sends the JsonObject as given, with no typed payload in between.
     */
    fun updateMetadata(messageId: String, options: JsonObject): Completable
    fun saveLocalMessage(localPayload: MessageSendPayload, status: EntityType): Single<MessageSendPayload>
    /**
     * since is a Long here, while observeMessages takes an Int.
     */
    fun observeMessagesSince(chatId: String, since: Long): Flowable<List<MessageDTO>>
    fun observeMessages(chatId: String, limit: Int): Flowable<List<MessageDTO>>

    /** The chat's messages from [since] on (a search reloads the list down to its oldest hit). */
    fun observeMessages(chatId: String, since: Long): Flowable<List<MessageDTO>> = observeMessagesSince(chatId, since)
    fun getChatAuthors(chatId: String): Single<List<UserDomainEntity>>
    fun searchInChat(chatId: String, textToFind: String): Single<List<MessageDTO>>

    /** The user's messages in the chat up to readAt take the status (a read receipt). */
    fun markChatRead(chatId: String, senderId: String, readAt: Long, status: EntityType): Completable

    /** Deleted for everyone: the rows stay, marked deleted and without their content. */
    fun markMessagesDeleted(ids: List<String>): Completable
}
