package app.chat.data.repository

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.ChatChangedAdminPayload
import app.chat.payload.ChatDeletePayload
import app.chat.payload.ChatEditPayloadRemote
import app.chat.payload.ChatMutePayload
import app.chat.payload.MessageEditPayload
import app.chat.payload.MessageSendPayload
import app.chat.payload.RemoveUserFromChatPayload
import app.chat.payload.UserLeaveChatPayloadRemote
import app.chat.payload.UserProfileDeletedPayload
import app.data.dao.ChatFilesQueueDao
import app.data.model.AvatarDbEntity
import app.data.model.ChatDetailsDbEntity
import app.data.model.ChatEventDbEntity
import app.data.model.ChatFilesQueueDbEntity
import app.data.model.ChatMessagesDbEntity
import app.data.model.ChatParticipantsDbEntity
import app.data.model.ChatUnreadDbEntity
import app.data.model.ChatsDbEntity
import app.data.model.SendStatus
import app.data.model.SentStatus
import app.data.model.UserDbEntity
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.chat.router.SyncAction
import app.message.options.AddUserMessageOptions
import app.message.options.MessageOptions
import app.message.options.RemoveUserMessageOptions
import app.messaging.model.TransactionalMessage
import app.ui.util.Optional
import com.evterex.data.db.AppDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The local data source of the chat repositories: chats with their participants, messages, unread
 * counters, pending events and queued files. The chat-bundle queries are implemented by
 * ChatRelationLoader; the rest hands the work to the table DAOs of the same database, each write
 * inside one transaction.
 */
@Dao
abstract class ChatDao(private val roomDatabase: RoomDatabase) {

    private val db: AppDatabase
        get() = roomDatabase as AppDatabase

    /**
     * Every chat with its messages, participants and unread row, newest update first, again after
     * each change of one of those tables.
     */
    @Query("SELECT * FROM chats ORDER BY updated_at DESC")
    abstract fun observeChats(): Flowable<List<ChatDetailsDbEntity>>

    @Query("SELECT * FROM chats ORDER BY updated_at DESC")
    abstract fun getChats(): Single<List<ChatDetailsDbEntity>>

    @Query("SELECT * FROM chats WHERE id = :chatId")
    abstract fun observeChatDetails(chatId: String): Flowable<List<ChatDetailsDbEntity>>

    /**
     * One chat bundle; empty while the chat is not stored.
     */
    open fun getChatBundle(chatId: String): Flowable<Optional<ChatDetailsDbEntity>> =
        observeChatDetails(chatId).map { Optional.of(it.firstOrNull()) }

    // ---- chats

    /**
     * Null when the chat is not stored. Runs on the calling thread.
     */
    open fun getChatById(chatId: String): ChatsDbEntity? = db.chatsDao().getChatById(chatId)

    open fun observeChat(chatId: String): Flowable<ChatsDbEntity> = db.chatsDao().observeChat(chatId)

    open fun getChatLiveData(chatId: String): LiveData<ChatsDbEntity?> = db.chatsDao().getChatLiveData(chatId)

    open fun findChat(chatId: String): Single<Optional<ChatsDbEntity>> =
        Single.fromCallable { Optional.of(db.chatsDao().getChatById(chatId)) }

    open fun insertChat(chat: ChatsDbEntity) = db.chatsDao().addChat(chat)

    open fun insertChats(chats: List<ChatsDbEntity>) = db.chatsDao().addChats(chats)

    /**
     * Writes the whole row again (REPLACE).
     */
    open fun updateChat(chat: ChatsDbEntity) = db.chatsDao().addChat(chat)

    /**
     * A chat cleared by this user only (local_delete) is kept and flagged deleted_local. A chat the
     * given user deleted on the server goes with its participants and unread row; one deleted by
     * somebody else stays, flagged deleted.
     */
    open fun deleteChat(payload: ChatDeletePayload, currentUserId: String): Completable =
        Completable.fromAction {
            roomDatabase.runInTransaction {
                when {
                    payload.localDelete -> db.chatsDao().updateDeletedLocal(payload.id, true)
                    payload.deletedBy == currentUserId -> removeChat(payload.id)
                    else -> db.chatsDao().markDeleted(payload.id)
                }
            }
        }

    open fun deleteChats(ids: List<String>): Completable =
        Completable.fromAction { roomDatabase.runInTransaction { ids.forEach { removeChat(it) } } }

    open fun setChatMuted(chatId: String, muted: Boolean): Completable =
        Completable.fromAction { updateChatRow(chatId) { it.copy(isMuted = muted) } }

    /**
     * The chat as stored after the change; fails with NoSuchElementException when it is not stored.
     */
    open fun setChatSettings(payload: ChatMutePayload): Single<ChatsDbEntity> =
        Single.fromCallable { updateChatRow(payload.id) { it.copy(isMuted = payload.muted) } }

    open fun editChat(payload: ChatEditPayloadRemote): Single<ChatsDbEntity> =
        Single.fromCallable {
            updateChatRow(payload.id) {
                it.copy(
                    name = payload.name,
                    description = payload.description,
                    updatedAt = payload.updatedAt,
                    createdBy = payload.createdBy,
                    avatarDbEntity = payload.avatar?.let { avatar ->
                        AvatarDbEntity(avatar.avatarId, avatar.smallPath, avatar.mediumPath, avatar.originalPath)
                    } ?: it.avatarDbEntity
                )
            }
        }

    /**
     * The new admin becomes the chat's creator.
     */
    open fun applyAdminChange(payload: ChatChangedAdminPayload): Completable =
        Completable.fromAction {
            val chatId = payload.chatId
            val adminId = payload.newAdminId
            if (chatId != null && adminId != null) {
                db.chatsDao().updateCreatedBy(chatId, adminId)
            }
        }

    /**
     * Marks the user's stored profile as deleted.
     */
    open fun applyUserDeleted(payload: UserProfileDeletedPayload): Completable =
        Completable.fromAction {
            val userId = payload.userId ?: return@fromAction
            roomDatabase.runInTransaction {
                db.userDao().getUserById(userId)?.let { db.userDao().insert(it.copy(deleted = true)) }
            }
        }

    /**
     * A member left the chat: their member row goes (the user's own too: the chat and its history
     * stay, without the user among its members).
     */
    open fun applyUserLeave(payload: UserLeaveChatPayloadRemote, currentUserId: String): Completable =
        Completable.fromAction {
            val chatId = payload.chatId ?: return@fromAction
            val userId = payload.userId ?: currentUserId
            roomDatabase.runInTransaction {
                db.participantDao().deleteParticipant(chatId, userId)
                db.chatsDao().getChatById(chatId)?.let {
                    db.chatsDao().addChat(it.copy(participantsCount = maxOf(0, it.participantsCount - 1)))
                }
            }
        }

    /** Stores a user fetched from the server (a message author not known before). */
    open fun saveUser(user: UserDbEntity) = db.userDao().insert(listOf(user))

    open fun deleteAll() {
        roomDatabase.runInTransaction {
            db.chatsDao().deleteAll()
            db.chatEventsDao().deleteAll()
            db.participantDao().clear()
            db.messageDao().deleteAll()
        }
    }

    // ---- participants

    open fun insertParticipants(participants: List<ChatParticipantsDbEntity>) =
        db.participantDao().insertParticipants(participants)

    open fun getParticipants(chatId: String): Single<List<ChatParticipantsDbEntity>> =
        db.participantDao().getParticipants(chatId)

    open fun getUsersByIds(ids: List<String>): Single<List<UserDbEntity>> = db.userDao().getUsersByIds(ids)

    // ---- unread counters

    /**
     * Stores the unread count of each chat in the map. Unless isSpecific, the map is the whole set:
     * every other chat's counter is cleared first.
     */
    open fun updateNewMessages(newMessages: Map<String, Int>, isSpecific: Boolean): Completable =
        Completable.fromAction {
            roomDatabase.runInTransaction {
                if (!isSpecific) {
                    db.chatUnreadDao().deleteAll()
                }
                newMessages.forEach { (chatId, count) ->
                    db.chatUnreadDao().insertUnread(ChatUnreadDbEntity(chatId, count))
                }
            }
        }

    open fun countUnread(chatId: String): Maybe<Long> = db.messageDao().countUnread(chatId)

    /** The creation time of the chat's oldest stored message; empty when it has none. */
    open fun getOldestMessageTime(chatId: String): Maybe<Long> = db.messageDao().getOldestMessageTime(chatId)

    // ---- pending events

    /**
     * Stores an event still to be sent; objectId is the message or chat it is about.
     */
    open fun savePendingEvent(
        event: TransactionalMessage,
        objectId: String? = null,
        parentId: String? = null
    ): Completable = Completable.fromAction {
        db.chatEventsDao().insertEvents(
            listOf(
                ChatEventDbEntity(
                    event.id, event.payload, event.type, event.timestamp, objectId, parentId, SendStatus.NEW, 0L
                )
            )
        )
    }

    // ---- messages

    /**
     * Stores a message in plain text; its options are also what search looks through.
     */
    open fun saveMessage(payload: MessageSendPayload, status: Int): Completable =
        Completable.fromAction { db.messageDao().insertMessage(payload.toMessageDbEntity(status)) }

    open fun saveMessages(payloads: List<MessageSendPayload>, status: Int): Completable =
        Completable.fromAction { db.messageDao().insertMessages(payloads.map { it.toMessageDbEntity(status) }) }

    open fun insertMessage(message: ChatMessagesDbEntity): Completable =
        Completable.fromAction { db.messageDao().insertMessage(message) }

    open fun saveEditedMessage(payload: MessageEditPayload): Completable =
        Completable.fromAction { db.messageDao().markEdited(payload.id, payload.options ?: "") }

    /**
     * Fails with NoSuchElementException when the message is not stored.
     */
    open fun findMessage(messageId: String): Single<ChatMessagesDbEntity> =
        Single.fromCallable { db.messageDao().getMessageById(messageId) ?: throw NoSuchElementException(messageId) }

    open fun getMessageOptions(messageId: String): Maybe<JsonObject> = db.messageDao().getOptions(messageId)

    open fun updateMetadata(messageId: String, options: JsonObject): Completable =
        Completable.fromAction { db.messageDao().updateOptions(messageId, options.toString()) }

    open fun removeMessage(messageId: String): Completable =
        Completable.fromAction { db.messageDao().deleteMessage(messageId) }

    open fun deleteMessages(ids: List<String>): Completable =
        Completable.fromAction { db.messageDao().deleteMessages(ids) }

    open fun deleteMessagesForChat(chatId: String): Completable =
        Completable.fromAction { db.messageDao().deleteMessagesForChat(chatId) }

    /**
     * Only messages created before the given time go.
     */
    open fun deleteMessagesForChat(chatId: String, before: Long): Completable =
        Completable.fromAction { db.messageDao().deleteMessagesBefore(chatId, before) }

    open fun observeMessages(chatId: String, limit: Int): Flowable<List<ChatMessagesDbEntity>> =
        db.messageDao().observeMessages(chatId, limit)

    open fun observeMessagesSince(chatId: String, since: Long): Flowable<List<ChatMessagesDbEntity>> =
        db.messageDao().observeMessagesSince(chatId, since)

    open fun searchInChat(chatId: String, text: String): Single<List<ChatMessagesDbEntity>> =
        db.messageDao().searchInChat(chatId, text)

    open fun getAuthorIds(chatId: String): Single<List<String>> = db.messageDao().getAuthorIds(chatId)

    /** Edits with their options in plain text, applied in one transaction. */
    open fun saveEditedMessages(payloads: List<MessageEditPayload>): Completable =
        Completable.fromAction {
            roomDatabase.runInTransaction { payloads.forEach { db.messageDao().markEdited(it.id, it.options ?: "") } }
        }

    /** One message's delivery state; it only moves forward. */
    open fun updateMessageStatus(messageId: String, status: Int): Completable =
        Completable.fromAction { db.messageDao().updateStatus(messageId, status) }

    open fun updateMessagesStatus(messageIds: List<String>, status: Int): Completable =
        Completable.fromAction {
            roomDatabase.runInTransaction { messageIds.forEach { db.messageDao().updateStatus(it, status) } }
        }

    open fun markChatRead(chatId: String, senderId: String, readAt: Long, status: Int): Completable =
        Completable.fromAction { db.messageDao().markReadUpTo(chatId, senderId, readAt, status) }

    open fun markMessagesDeleted(ids: List<String>): Completable =
        Completable.fromAction { roomDatabase.runInTransaction { ids.forEach { db.messageDao().markDeleted(it) } } }

    /** Members joined a group: the notice row under the event's id, naming who added whom. */
    open fun saveUsersAddedNotice(eventId: String, payload: AddUserToChatUserObjPayload): Completable =
        Completable.defer {
            val options = AddUserMessageOptions(userRow(payload.addedBy), payload.participants.map { userRow(it.userId, it.name, it.userName) })
            saveNotice(eventId, payload.chatId, SyncAction.UserAdded.code, payload.addedBy, payload.addedAt, options)
        }

    /** Members were dropped from a group: the notice row under the event's id, naming who dropped whom. */
    open fun saveUsersRemovedNotice(eventId: String, payload: RemoveUserFromChatPayload): Completable =
        Completable.defer {
            val options = RemoveUserMessageOptions(userRow(payload.droppedBy), payload.participants.map { userRow(it) })
            saveNotice(eventId, payload.chatId, SyncAction.UserRemoved.code, payload.droppedBy, payload.droppedAt, options)
        }

    /** The stored user, or what is known of them when they are not stored. */
    private fun userRow(id: String?, name: String? = null, userName: String = ""): UserDbEntity =
        id?.let { db.userDao().getUserById(it) } ?: UserDbEntity(id ?: "", "", userName, name, null, null, false, null, false)

    /** Members were dropped from a group: they leave its member rows. */
    open fun deleteParticipants(eventId: String, payload: RemoveUserFromChatPayload): Completable =
        Completable.fromAction {
            roomDatabase.runInTransaction { payload.participants.forEach { db.participantDao().deleteParticipant(payload.chatId, it) } }
        }

    private fun saveNotice(id: String, chatId: String, type: Int, userId: String?, createdAt: Long?, options: MessageOptions) =
        insertMessage(
            ChatMessagesDbEntity(
                id = id, chatId = chatId, userId = userId ?: "", type = type, isForwarded = false, isEdited = false,
                isDeleted = false, createdAt = createdAt, status = SentStatus.code, unreadCount = 0,
                options = Gson().toJson(options), messageContentStatus = 0
            )
        )

    // ---- queued files

    /**
     * Queues a local file of a message for upload; the row id is the message id.
     */
    open fun saveFileInfo(chatId: String, messageId: String, fileInfo: FileDomainEntity): Completable =
        queueFile(ChatFilesQueueDao.TYPE_UPLOAD, chatId, messageId, fileInfo)

    /**
     * Queues a file of a received message for download.
     */
    open fun updateFileInfo(messageId: String, chatId: String, fileInfo: FileDomainEntity): Completable =
        queueFile(ChatFilesQueueDao.TYPE_DOWNLOAD, chatId, messageId, fileInfo)

    open fun getFiles(fileType: FileType): Single<List<ChatFilesQueueDbEntity>> =
        db.fileQueueDao().getFiles(ChatFilesQueueDao.TYPE_DOWNLOAD, fileType.typeName)

    open fun getQueuedFiles(fileType: FileType): Single<List<ChatFilesQueueDbEntity>> =
        db.fileQueueDao().getFiles(ChatFilesQueueDao.TYPE_UPLOAD, fileType.typeName)

    open fun findFileByMessage(messageId: String): Maybe<ChatFilesQueueDbEntity> =
        db.fileQueueDao().getFileByMessageId(messageId)

    open fun deleteFile(fileId: String): Completable = Completable.fromAction { db.fileQueueDao().deleteFile(fileId) }

    private fun queueFile(type: Int, chatId: String, messageId: String, fileInfo: FileDomainEntity): Completable =
        Completable.fromAction {
            db.fileQueueDao().insertQueuedFile(
                ChatFilesQueueDbEntity(
                    messageId, type, fileInfo.fileType.typeName, chatId, messageId, fileInfo.path,
                    fileInfo.thumbPath, fileInfo.name, fileInfo.size, System.currentTimeMillis()
                )
            )
        }

    private fun updateChatRow(chatId: String, change: (ChatsDbEntity) -> ChatsDbEntity): ChatsDbEntity =
        roomDatabase.runInTransaction<ChatsDbEntity> {
            val chat = db.chatsDao().getChatById(chatId) ?: throw NoSuchElementException(chatId)
            change(chat).also { db.chatsDao().addChat(it) }
        }

    private fun removeChat(chatId: String) {
        db.chatsDao().deleteChat(chatId)
        db.participantDao().deleteForChat(chatId)
        db.chatUnreadDao().deleteUnread(chatId)
    }

    private fun MessageSendPayload.toMessageDbEntity(status: Int) = ChatMessagesDbEntity(
        id = id,
        chatId = chatId,
        userId = senderId ?: "",
        type = messageType,
        isForwarded = isForwarded,
        isEdited = false,
        isDeleted = false,
        createdAt = createdAt,
        status = status,
        unreadCount = unreadCount,
        options = options,
        searchableContent = options ?: "",
        messageContentStatus = 0
    )
}
