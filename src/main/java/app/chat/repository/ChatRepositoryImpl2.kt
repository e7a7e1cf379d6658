/*
 * Implements ServerApi mostly by delegating to a local ChatDao. EntityType statuses are passed to
 * the DAO as their codes. Pending sends and edits are serialized to JSON with the shared Gson and
 * wrapped in a TransactionalMessage before storage. The original payload is then re-emitted so
 * callers can chain on it. Read paths convert stored message rows to MessageDTO with the current
 * user id from AuthManager. getChatAuthors builds its list from locally cached users, then fills
 * gaps through MissingUserFetcher, which reaches back into this instance's data sources.
 */
package app.chat.repository

import timber.log.Timber
import android.content.Context
import app.account.session.AuthManager
import app.chat.api.ChatApi
import app.chat.data.repository.ChatDao
import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.MessageEditPayload
import app.chat.payload.MessageSendPayload
import app.chat.payload.RemoveUserFromChatPayload
import app.data.local.ServerApi
import app.data.model.ChatMessagesDbEntity
import app.data.model.EntityType
import app.domain.entity.MessageDTO
import app.domain.entity.UserDomainEntity
import app.chat.router.EventType
import app.messaging.model.TransactionalMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import app.util.toJson

/**
 * The constructor properties are public because MissingUserFetcher, UserIdLookup and
 * NewUserHandler read remoteDataSource and localDataSource through their parent references.
 */
class ChatRepositoryImpl2(
    val remoteDataSource: ChatApi,
    val localDataSource: ChatDao,
    val authManager: AuthManager,
    val gson: Gson,
    val context: Context
) : ServerApi {

    /**
     * Stores the send as a pending event keyed by the payload's id and chat id. toSingleDefault
     * emits the same payload once the DAO completes, or the DAO's error if it fails.
     */
    override fun savePendingMessage(remotePayload: MessageSendPayload): Single<MessageSendPayload> {
        val event = TransactionalMessage.create(remotePayload.toJson(gson), EventType.MessageSend, null)
        Timber.e("---->> Pending event id is ${remotePayload.id}")
        return localDataSource
            .savePendingEvent(event, remotePayload.id, remotePayload.chatId)
            .toSingleDefault(remotePayload)
    }

    /**
     * Emits the given payload after the DAO stores it with status.code, unlike saveMessage below,
     * which only completes.
     */
    override fun saveLocalMessage(localPayload: MessageSendPayload, status: EntityType): Single<MessageSendPayload> {
        return localDataSource.saveMessage(localPayload, status.code).toSingleDefault(localPayload)
    }

    override fun deleteMessages(ids: List<String>): Completable {
        return localDataSource.deleteMessages(ids)
    }

    override fun countUnread(chatId: String): Maybe<Long> {
        return localDataSource.countUnread(chatId)
    }

    override fun getOldestMessageTime(chatId: String): Maybe<Long> {
        return localDataSource.getOldestMessageTime(chatId)
    }

    override fun deleteMessage(messageId: String): Completable {
        return localDataSource.removeMessage(messageId)
    }

    override fun getMessageOptions(messageId: String): Maybe<JsonObject> {
        return localDataSource.getMessageOptions(messageId)
    }

    override fun findMessage(messageId: String): Single<ChatMessagesDbEntity> {
        return localDataSource.findMessage(messageId)
    }

    /**
     * The only call in this class that goes straight to the remote API; nothing is written locally
     * here.
     */
    override fun sendEvent(event: TransactionalMessage): Completable =
        remoteDataSource.sendEvent(event)

    override fun saveEditedMessages(payload: List<MessageEditPayload>): Completable {
        return localDataSource.saveEditedMessages(payload)
    }

    /**
     * Same flow as savePendingMessage, but the event is tagged EventType.MessageEdit.
     */
    override fun savePendingEdit(remotePayload: MessageEditPayload): Single<MessageEditPayload> {
        val event = TransactionalMessage.create(remotePayload.toJson(gson), EventType.MessageEdit, null)
        Timber.e("---->> Pending event id is ${remotePayload.id}")
        return localDataSource
            .savePendingEvent(event, remotePayload.id, remotePayload.chatId)
            .toSingleDefault(remotePayload)
    }

    /**
     * Stores the event as given, with no message id or chat id, unlike the two pending-save
     * methods.
     */
    override fun savePendingEvent(event: TransactionalMessage): Completable {
        return localDataSource.savePendingEvent(event)
    }

    override fun updateMetadata(messageId: String, options: JsonObject): Completable =
        localDataSource.updateMetadata(messageId, options)

    override fun saveMessage(payload: MessageSendPayload, status: EntityType): Completable {
        return localDataSource.saveMessage(payload, status.code)
    }

    override fun updateMessageStatus(messageId: String, status: EntityType): Completable {
        return localDataSource.updateMessageStatus(messageId, status.code)
    }

    override fun deleteParticipants(
        eventId: String,
        removeUserFromChatPayload: RemoveUserFromChatPayload
    ): Completable {
        return localDataSource.deleteParticipants(eventId, removeUserFromChatPayload)
    }

    override fun saveMessages(payload: List<MessageSendPayload>, status: EntityType): Completable {
        return localDataSource.saveMessages(payload, status.code)
    }

    override fun updateMessagesStatus(
        messageIds: List<String>,
        status: EntityType
    ): Completable {
        return localDataSource.updateMessagesStatus(messageIds, status.code)
    }

    override fun markChatRead(chatId: String, senderId: String, readAt: Long, status: EntityType): Completable =
        localDataSource.markChatRead(chatId, senderId, readAt, status.code)

    override fun markMessagesDeleted(ids: List<String>): Completable = localDataSource.markMessagesDeleted(ids)

    override fun saveEditedMessage(payload: MessageEditPayload): Completable {
        return localDataSource.saveEditedMessage(payload)
    }

    override fun saveUsersAddedNotice(
        eventId: String,
        payload: AddUserToChatUserObjPayload
    ): Completable {
        return localDataSource.saveUsersAddedNotice(eventId, payload)
    }

    override fun saveUsersRemovedNotice(
        eventId: String,
        removeUserPayload: RemoveUserFromChatPayload
    ): Completable {
        return localDataSource.saveUsersRemovedNotice(eventId, removeUserPayload)
    }

    override fun deleteChats(ids: List<String>): Completable {
        return localDataSource.deleteChats(ids)
    }

    /**
     * AuthManager is asked for the user id once per row, so the mapping uses whatever session
     * exists when the search result arrives.
     */
    override fun searchInChat(chatId: String, textToFind: String): Single<List<MessageDTO>> =
        localDataSource
            .searchInChat(chatId, textToFind)
            .map { messages: List<ChatMessagesDbEntity> ->
                messages.map { it.toMessageDTO(authManager.getUserIdOrEmpty()) }
            }

    /**
     * Loads author ids, then the cached users for them, converts those users to domain entities,
     * and lets MissingUserFetcher fetch any id not found locally. Example: ids [a, b, c] with a
     * and c cached fetches b and yields [b] followed by the cached users.
     */
    override fun getChatAuthors(
        chatId: String
    ): Single<List<UserDomainEntity>> {
        return localDataSource
            .getAuthorIds(chatId).flatMap { idList ->
                localDataSource.getUsersByIds(idList)
                    .map(UserListMapper)
                    .flatMap(MissingUserFetcher(this, idList))
            }
    }

    /**
     * Each list the DAO emits is re-mapped in full. The row count is capped by limit.
     */
    override fun observeMessages(
        chatId: String,
        limit: Int
    ): Flowable<List<MessageDTO>> {
        return localDataSource.observeMessages(chatId, limit).map { list ->
            list.map {
                it.toMessageDTO(authManager.getUserIdOrEmpty())
            }
        }
    }

    /**
     * Like observeMessages, but rows are selected by the since timestamp instead of a row limit.
     */
    override fun observeMessagesSince(
        chatId: String,
        since: Long
    ): Flowable<List<MessageDTO>> {
        return localDataSource.observeMessagesSince(chatId, since).map { list ->
            list.map {
                it.toMessageDTO(authManager.getUserIdOrEmpty())
            }
        }
    }

    /**
     * Takes a ready row entity, whereas saveMessage builds from a payload plus status.
     */
    override fun insertMessage(messagesDbEntity: ChatMessagesDbEntity): Completable =
        localDataSource.insertMessage(messagesDbEntity)
}
