/*
 * Keeps chats in a local database in step with a server. Actions taken by the user change local
 * rows at once and queue a pending transactional event through the DAO for later delivery, while
 * the apply…, confirm… and save… methods write changes that arrive from elsewhere without queueing
 * anything. Reads come from the DAO as Single, Flowable or LiveData and are mapped to chat
 * entities or bundles using the signed-in user id. Uploads go straight to the API and report
 * progress through the shared image or file subject, and typing signals pass through one in-memory
 * processor that is filtered per chat. Before a private chat is inserted, the other participant's
 * name and avatar are looked up in contacts or fetched from the profile API.
 */
package app.chat.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.chat.api.ChatApi
import app.chat.data.repository.ChatDao
import app.chat.payload.ChatCreationUserObjPayload
import app.chat.payload.ChatCreationUserObjPayloadV2
import app.chat.payload.ChatCreationUserIdPayload
import app.chat.payload.ChatChangedAdminPayload
import app.chat.payload.ChatDeletePayload
import app.chat.payload.ChatEditPayload
import app.chat.payload.ChatEditPayloadRemote
import app.chat.payload.ChatMutePayload
import app.chat.payload.ChatParticipant
import app.chat.payload.TypingSignalPayload
import app.chat.payload.TypingSignalPayloadRemote
import app.chat.payload.UserLeaveChatPayloadRemote
import app.chat.payload.UserLeaveChatPayload
import app.chat.payload.UserProfileDeletedPayload
import app.chat.payload.AvatarPayload
import app.chat.upload.LoadProgress
import app.contacts.repository.ContactRepository
import app.data.local.LocalStorage
import app.data.model.ChatsDbEntity
import app.data.model.ChatParticipantsDbEntity
import app.domain.entity.Avatar
import app.domain.entity.AttachedFile
import app.domain.entity.ChatEventDomainEntity
import app.chat.payload.toUserObjPayload
import app.util.currentTimestamp
import app.util.toJson
import app.domain.entity.AttachedImage
import app.domain.entity.AttachedVideo
import app.domain.entity.ChatBundle
import app.domain.entity.ChatEntity
import app.domain.entity.FileDomainEntity
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.TypingSignalDomainEntity
import app.domain.entity.UserDomainEntity
import app.account.session.AuthManager
import app.messaging.model.TransactionalMessage
import app.chat.router.EventType
import app.ui.util.Optional
import app.user.api2.UserApi
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

class ChatRepository(
    private val localDataSource: ChatDao,
    private val remoteDataSource: ChatApi,
    val contactsLocalDataSource: ContactRepository,
    private val profileRemoteDataSource: UserApi,
    private val authManager: AuthManager,
    private val gson: Gson,
    val context: Context
) : LocalStorage {

    /**
     * PublishSubject does not replay, so a subscriber sees only the progress pairs emitted after
     * it subscribes; uploadImage and uploadGif hand this subject to the API.
     */
    override val imageUploadProgress: PublishSubject<Pair<String, LoadProgress>> =
        PublishSubject.create<Pair<String, LoadProgress>>()
    /**
     * File, audio and video uploads all report into this one subject, so a subscriber has to tell
     * the uploads apart by the pair's string key.
     */
    override val fileUploadProgress: PublishSubject<Pair<String, LoadProgress>> =
        PublishSubject.create<Pair<String, LoadProgress>>()
    override val extraUploadProgress: PublishSubject<Pair<String, LoadProgress>> =
        PublishSubject.create<Pair<String, LoadProgress>>()
    /**
     * One processor serves every chat: onTypingSignal pushes into it and observeTyping filters by
     * chat id. Signals sent while nobody subscribes are dropped, because a PublishProcessor does
     * not buffer.
     */
    private val typingProcessor by lazy { PublishProcessor.create<TypingSignalDomainEntity>() }

    /**
     * fromCallable puts off the DAO read until subscription. A chat that is not stored gives an
     * Optional with no value instead of an error.
     */
    override fun getChat(chatId: String): Single<Optional<ChatEntity>> {
        return Single.fromCallable {
            Optional.of(
                localDataSource.getChatById(chatId)?.toChatDomainEntity()
            )
        }
    }

    /**
     * The user of the private chat to open for a push of theirs: stored as a contact or from an
     * earlier chat; empty when not stored.
     */
    override fun getChatWithUser(userId: String): Single<Optional<UserDomainEntity>> =
        Single.fromCallable { Optional.of(contactsLocalDataSource.getUserById(userId)) }

    override fun observeChat(chatId: String): Flowable<ChatEntity> {
        return localDataSource.observeChat(chatId).map { it.toChatDomainEntity() }
    }

    /**
     * Each stored row becomes a ChatBundle built with the context, the Gson instance and the
     * current user id, and that id is read again for every row.
     */
    override fun getChats(): Single<List<ChatBundle>> {
        return localDataSource.getChats()
            .map {
                it.map {
                    it.toChatBundle(
                        context,
                        gson,
                        authManager.getUserIdOrEmpty()
                    )
                }
            }
    }

    override fun observeChats(): Flowable<List<ChatBundle>> {
        // The debounce folds a burst of database writes into one emission, for example
        // saveLocalChats inserting many chats at once. A list is passed on only after 500 ms with
        // no newer change, and the mapping then runs on RxJava's computation scheduler, which
        // timed debounce uses by default.
        return localDataSource.observeChats()
            .debounce(500, TimeUnit.MILLISECONDS)
            .map {
                it.map {
                    it.toChatBundle(
                        context,
                        gson,
                        authManager.getUserIdOrEmpty()
                    )
                }
            }
    }

    override fun observeTyping(chatId: String): Flowable<TypingSignalDomainEntity> {
        // Signals that arrived with a null chat id were stored with "" in onTypingSignal, so they
        // reach only a subscriber that asks for chat "".
        return Flowable.fromPublisher(typingProcessor)
            .filter { it.chatId == chatId }
    }

    override fun getChatLiveData(chatId: String): LiveData<ChatEntity?> {
        // When no row exists for the id, the null from the DAO passes through as a null chat
        // instead of being dropped.
        return Transformations.map(localDataSource.getChatLiveData(chatId)) {
            it?.toChatDomainEntity()
        }
    }

    override fun updateChatNewMessages(
        chatId: String,
        newMessages: Long,
        isSpecific: Boolean
    ): Completable {
        // The Long count is narrowed with toInt, so a value outside the Int range wraps around;
        // for example 4294967297L becomes 1.
        return localDataSource.updateNewMessages(
            mapOf(
                chatId to newMessages.toInt()
            ), isSpecific
        )
    }

    override fun updateNewMessages(
        chatsIds: Map<String, Long>,
        isSpecific: Boolean
    ): Completable {
        // The same narrowing applies to every value in the map, while the keys (chat ids) pass
        // through unchanged.
        return localDataSource.updateNewMessages(
            chatsIds.mapValues { it.value.toInt() },
            isSpecific
        )
    }

    override fun setUnreadCount(
        chatId: String,
        count: Int
    ): Completable {
        // defer runs the existence check at subscription time and not when setUnreadCount is
        // called. A chat that is not stored completes without a write, and an existing one is
        // always written with isSpecific set to true.
        return Completable.defer {
            if (localDataSource.getChatById(chatId) == null) {
                Completable.complete()
            } else {
                localDataSource.updateNewMessages(mapOf(chatId to count), true)
            }
        }
    }

    override fun createChat(
        localId: String?,
        title: String?,
        participants: List<ParticipantDomainEntity>,
        isPrivateChat: Boolean,
        avatarFile: File?
    ): Single<ChatCreationUserIdPayload> {
        // The current user is added last, next to the chosen participants. Their user name comes
        // from shared preferences and falls back to "" when the key is missing.
        val localParticipants = listOf(
            *participants.map { it.toChatParticipant() }.toTypedArray(),
            ChatParticipant(
                userId = authManager.getUserIdOrEmpty(),
                name = authManager.getUserName(),
                userName = authManager.sharedPrefs.getString("USER_NAME_PREFS_KEY", null) ?: ""
            )
        )

        // A private chat id is built by buildPrivateChatId from every participant id, the current
        // user's included, while a group chat gets a random UUID.
        val chatId = if (isPrivateChat) {
            val participantsIds = localParticipants.map { it.userId }.toTypedArray()
            buildPrivateChatId(*participantsIds)
        } else {
            UUID.randomUUID().toString()
        }

        // The avatar is uploaded before anything is saved. If setAvatar fails, the Single errors
        // and neither the local chat nor the pending event is written; with no file, an empty
        // Optional goes straight on. Type 1 marks a private chat and 2 a group, and a private chat
        // never carries an avatar id, even though the local payload still keeps any uploaded
        // avatar.
        return (avatarFile?.let { fileToAttach ->
            setAvatar(chatId, fileToAttach).map { Optional.of(it) }
        } ?: Single.just(Optional.empty<Avatar>())).flatMap { optionalAvatar ->
            // Payload stored with the local chat
            val chatCreationUserObjPayload = ChatCreationUserObjPayload(
                localId,
                chatId,
                title,
                localParticipants,
                currentTimestamp(),
                if (isPrivateChat) 1 else 2,
                if (isPrivateChat) null else optionalAvatar.value?.id,
                optionalAvatar.value?.toAvatarPayload(),
                authManager.getUserIdOrEmpty()
            )
            // Payload sent with the pending event
            val chatCreationUserIdPayload = ChatCreationUserIdPayload(
                localId,
                chatId,
                title,
                participants.map { it.id },
                currentTimestamp(),
                if (isPrivateChat) 1 else 2,
                if (isPrivateChat) null else optionalAvatar.value?.id,
                authManager.getUserIdOrEmpty()
            )
            // Build Pending event
            val transactionalMessage = TransactionalMessage.create(
                chatCreationUserIdPayload.toJson(gson),
                EventType.ChatCreation,
                null
            )

            Timber.e("---->> Pending event id is ${chatCreationUserIdPayload.id}")

            // Save the chat locally, then store the pending event
            saveLocalChat(chatCreationUserObjPayload)
                .andThen(
                    localDataSource.savePendingEvent(transactionalMessage, chatCreationUserIdPayload.id)
                ).toSingleDefault(chatCreationUserIdPayload)
        }
    }

    /**
     * Follows the id and participant rules of createChat, but it uploads nothing and queues no
     * event; the avatar payload and the last field of the payload stay null.
     */
    override fun createLocalChat(
        localId: String?,
        title: String?,
        participants: List<ParticipantDomainEntity>,
        isPrivateChat: Boolean,
        avatarId: String?
    ): Single<ChatCreationUserObjPayload> {
        val localParticipants = listOf(
            *participants.map { it.toChatParticipant() }.toTypedArray(),
            ChatParticipant(
                userId = authManager.getUserIdOrEmpty(),
                name = authManager.getUserName(),
                userName = authManager.sharedPrefs.getString("USER_NAME_PREFS_KEY", null) ?: ""
            )
        )

        val chatId = if (isPrivateChat) {
            val participantsIds = localParticipants.map { it.userId }.toTypedArray()
            buildPrivateChatId(*participantsIds)
        } else {
            UUID.randomUUID().toString()
        }

        val localPayload = ChatCreationUserObjPayload(
            localId,
            chatId,
            title,
            localParticipants,
            currentTimestamp(),
            if (isPrivateChat) 1 else 2,
            if (isPrivateChat) null else avatarId,
            null,
            null
        )
        // toSingleDefault emits the payload only after the chat and its participants have been
        // written.
        return saveLocalChat(localPayload).toSingleDefault(localPayload)
    }

    override fun deleteChat(chatId: String, onlyMessages: Boolean): Completable {
        // Removing a chat is sent with a deletedAt of 0 and localDelete set to false, which
        // applyChatClear and applyChatDelete read when such a payload comes back.
        val chatDeletePayload = ChatDeletePayload(
            chatId,
            authManager.getUserIdOrEmpty(),
            0L,
            false
        )

        val pendingTransactionalMessage = TransactionalMessage.create(
            chatDeletePayload.toJson(gson),
            EventType.ChatDelete,
            null
        )

        // When onlyMessages is true, the chat row and the pending event are both skipped and only
        // the messages are deleted. Otherwise the row is deleted, the event is queued and then the
        // messages are deleted, in that order.
        val completable = if (onlyMessages) {
            Completable.complete()
        } else {
            localDataSource.deleteChat(
                chatDeletePayload,
                chatDeletePayload.deletedBy ?: authManager.getUserIdOrEmpty()
            )
        }

        return completable
            .andThen(
                if (onlyMessages) {
                    Completable.complete()
                } else {
                    localDataSource.savePendingEvent(pendingTransactionalMessage, chatDeletePayload.id)
                }
            )
            .andThen(localDataSource.deleteMessagesForChat(chatId))
    }

    override fun clearChat(chatId: String, deleteFromServer: Boolean): Completable {
        // A clear carries the current timestamp and localDelete set to true, unlike the payload
        // that deleteChat sends.
        val dChatPayload = ChatDeletePayload(
            chatId,
            authManager.getUserIdOrEmpty(),
            currentTimestamp(),
            true
        )

        val pendingTransactionalMessage = TransactionalMessage.create(
            dChatPayload.toJson(gson),
            EventType.ChatDelete,
            null
        )

        // The event is queued only when deleteFromServer is true; the messages are deleted either
        // way.
        return (if (deleteFromServer) {
            localDataSource.savePendingEvent(pendingTransactionalMessage, dChatPayload.id)
        } else {
            Completable.complete()
        })
            .andThen(localDataSource.deleteMessagesForChat(chatId))
            .andThen(
                localDataSource.getParticipants(chatId)
                    .map { participantsList -> participantsList.map { it.userId } }
                    .flatMapCompletable { participantsIdsList ->
                        if (participantsIdsList.contains(authManager.getUserIdOrEmpty())) {
                            Completable.complete()
                        } else {
                            localDataSource.deleteChat(dChatPayload, authManager.getUserIdOrEmpty())
                        }
                    }
            )
    }

    override fun updateChatWithUser(
        user: UserDomainEntity
    ): Completable {
        // Looks up the private chat between the current user and the given user. A found chat is
        // copied with that user's name and avatar and written inside doOnSuccess, on the
        // subscribing thread; when no chat is found, it completes without a write.
        return localDataSource.findChat(buildPrivateChatId(authManager.getUserIdOrEmpty(), user.id))
            .map { optionalChat ->
                optionalChat.map { persistUserAlt(it, user) }
            }
            .doOnSuccess {
                it.value?.let { localDataSource.updateChat(it) }
            }
            .ignoreElement()
    }

    override fun sendTyping(chatId: String) {
        val payload = TypingSignalPayload(chatId)
        // Typing is sent straight to the API without the pending queue, subscribed on the io
        // scheduler. Errors are only logged, and the Disposable is not kept, so the send cannot be
        // cancelled.
        remoteDataSource.sendEvent(
            TransactionalMessage.create(
                payload.toJson(gson),
                EventType.UserTyping,
                null
            )
        ).subscribeOn(Schedulers.io())
            .subscribeBy(onError = { Timber.e(it) })
    }

    override fun sendChatEvent(chatId: String?, eventType: String?, event: ChatEventDomainEntity?): Completable {
        // A null event completes without writing. A null eventType or chatId falls back to the
        // event's own type or parentId, and the event is queued under its objectId.
        event ?: return Completable.complete()
        return localDataSource.savePendingEvent(
            TransactionalMessage(event.payload, eventType ?: event.type, event.id, event.createdAt),
            event.objectId,
            chatId ?: event.parentId
        )
    }

    override fun onTypingSignal(typingSignalPayloadRemote: TypingSignalPayloadRemote) {
        // A null chat id becomes "" and null user ids become an empty list, so subscribers never
        // receive nulls.
        typingProcessor.onNext(
            TypingSignalDomainEntity(
                chatId = typingSignalPayloadRemote.chatId ?: "",
                typingUsers = typingSignalPayloadRemote.userIds.orEmpty()
            )
        )
    }

    override fun confirmChatCreation(
        eventId: String,
        payload: ChatCreationUserObjPayloadV2
    ): Completable {
        // Stores the server's chat payload through the same path as saveChat, after converting it
        // to the older payload shape.
        return saveLocalChat(payload.toUserObjPayload())
    }

    override fun editChat(
        id: String,
        name: String,
        avatar: Avatar?,
        description: String?
    ): Single<ChatEntity> {
        val chatEditPayload = ChatEditPayload(
            id,
            name,
            avatar?.id ?: "",
            description
        )

        // The local edit carries the full avatar payload, or one made of empty strings when there
        // is no avatar, while the queued event carries only the avatar id or "".
        val chatEditPayloadRemote = ChatEditPayloadRemote(
            id,
            name,
            avatar?.toAvatarPayload() ?: AvatarPayload("", "", "", ""),
            description,
            0L,
            ""
        )

        val pendingTransactionalMessage = TransactionalMessage.create(
            chatEditPayload.toJson(gson),
            EventType.ChatEdit,
            null
        )

        // The row is edited first and the event is queued second, and the edited row is what gets
        // emitted. If queueing fails, the local edit stays in place.
        return localDataSource.editChat(chatEditPayloadRemote)
            .flatMap { edited ->
                localDataSource.savePendingEvent(pendingTransactionalMessage, chatEditPayload.id)
                    .toSingleDefault(edited)
            }.map { it.toChatDomainEntity() }
    }

    override fun setChatSettings(chatId: String, muted: Boolean): Single<ChatEntity> {
        val chatMutePayload = ChatMutePayload(chatId, muted)

        val pendingTransactionalMessage = TransactionalMessage.create(
            chatMutePayload.toJson(gson),
            EventType.ChatSettings,
            null
        )

        // As in editChat, the local mute setting is written before the event is queued, and the
        // updated row is emitted once both have succeeded.
        return localDataSource.setChatSettings(chatMutePayload)
            .flatMap {
                localDataSource.savePendingEvent(pendingTransactionalMessage, chatMutePayload.id)
                    .toSingleDefault(it)
            }.map { it.toChatDomainEntity() }
    }

    override fun setAvatar(
        chatId: String,
        image: File
    ): Single<Avatar> {
        // Uploads at once through the API with no queue and no progress subject. createChat calls
        // it before the chat exists locally.
        return remoteDataSource.setChatAvatar(chatId, image).map { it.toAvatarDomainEntity() }
    }

    override fun uploadFile(
        chatId: String,
        messageId: String,
        file: File,
        fileName: String,
        fileSize: Long
    ): Single<AttachedFile> {

        // The stored path is "" when the server returns none. The name and size come from the
        // caller, not from the response.
        return remoteDataSource
            .sendFile(
                chatId,
                messageId,
                file,
                fileName,
                fileUploadProgress
            ).map { AttachedFile(it.path ?: "", fileName, fileSize) }
    }

    override fun uploadAudio(
        chatId: String,
        messageId: String,
        file: File
    ): Single<AttachedFile> {
        // Only the path is taken from the response, and a missing path becomes "".
        return remoteDataSource
            .sendAudio(
                chatId,
                messageId,
                file,
                fileUploadProgress
            ).map { AttachedFile(it.path ?: "") }
    }

    override fun uploadVideo(
        chatId: String,
        messageId: String,
        videoFile: File,
        thumbFile: File
    ): Single<AttachedVideo> {
        // Each missing path becomes "", and the size is taken from the server's response.
        return remoteDataSource
            .sendVideo(
                chatId,
                messageId,
                videoFile,
                thumbFile,
                fileUploadProgress
            ).map { AttachedVideo(it.path?.video ?: "", it.path?.thumb ?: "", it.videoSize) }
    }

    override fun uploadGif(
        chatId: String,
        messageId: String,
        image: File
    ): Single<AttachedImage> {
        return remoteDataSource
            .sendGif(
                chatId,
                messageId,
                image,
                imageUploadProgress
            ).map { it.toAttachedImageDomainEntity() }
    }

    override fun uploadImage(
        chatId: String,
        messageId: String,
        image: File
    ): Single<AttachedImage> {
        return remoteDataSource
            .sendImage(
                chatId,
                messageId,
                image,
                imageUploadProgress
            ).map { it.toAttachedImageDomainEntity() }
    }

    override fun updateFileInfo(
        messageId: String,
        chatId: String,
        fileInfo: FileDomainEntity
    ): Completable {
        // The arguments are messageId then chatId, the reverse of saveFileInfo, and both are
        // passed to the DAO in the order received.
        return localDataSource.updateFileInfo(messageId, chatId, fileInfo)
    }

    override fun saveFileInfo(
        chatId: String,
        messageId: String,
        fileInfo: FileDomainEntity
    ): Completable {
        return localDataSource.saveFileInfo(chatId, messageId, fileInfo)
    }

    override fun applyChatSettings(payload: ChatMutePayload): Single<ChatEntity> {
        // Applies settings that came from elsewhere without queueing an event, unlike
        // setChatSettings.
        return localDataSource.setChatSettings(payload)
            .map { it.toChatDomainEntity() }
    }

    override fun applyChatEdit(payload: ChatEditPayloadRemote): Single<ChatEntity> {
        // Applies an edit that came from elsewhere without queueing an event, unlike editChat.
        return localDataSource.editChat(payload)
            .map { it.toChatDomainEntity() }
    }

    override fun applyUserLeave(payload: UserLeaveChatPayloadRemote): Completable {
        // The DAO gets the current user id together with the payload, or "" when no user is signed
        // in.
        return localDataSource.applyUserLeave(payload, authManager.getUserIdOrEmpty())
    }

    override fun leaveChat(chatId: String): Completable {
        // The chat id serves as the payload and also as the object id under which the event is
        // queued.
        val userLeaveChatPayload = UserLeaveChatPayload(chatId)

        val pendingTransactionalMessage = TransactionalMessage.create(
            userLeaveChatPayload.toJson(gson),
            EventType.UserLeaveChat,
            null
        )

        // Only the event is queued: applyUserLeave runs when the server sends user_left back, so
        // the member count is not lowered twice.
        return localDataSource.savePendingEvent(pendingTransactionalMessage, userLeaveChatPayload.chatId)
    }

    override fun updateParticipantsCount(chatId: String, participantsCount: Int): Completable {
        // An unchanged count is not written, so the chat's observers are not woken for nothing.
        return Completable.fromAction {
            // A chat that is not stored makes this complete without writing. The read and the
            // write run synchronously when the Completable is subscribed.
            localDataSource.getChatById(chatId)?.let { chat ->
                if (chat.participantsCount != participantsCount) {
                    localDataSource.updateChat(chat.copy(participantsCount = participantsCount))
                }
            }
        }
    }

    override fun applyChatClear(
        payload: ChatDeletePayload,
        currentUserId: String
    ): Completable {
        // For a local clear, the payload's deletedAt is passed to the DAO along with the chat id;
        // otherwise the chat-id-only deletion is used.
        return if (payload.localDelete) {
            localDataSource.deleteMessagesForChat(payload.id, payload.deletedAt)
        } else {
            localDataSource.deleteMessagesForChat(payload.id)
        }
    }

    override fun applyChatDelete(
        payload: ChatDeletePayload,
        currentUserId: String
    ): Completable {
        // Unlike deleteChat, this queues no event and leaves the chat's messages to the DAO's
        // deleteChat.
        return localDataSource.deleteChat(payload, currentUserId)
    }

    override fun setChatMuted(
        chatId: String,
        muted: Boolean
    ): Completable {
        return localDataSource.setChatMuted(chatId, muted)
    }

    override fun applyUserDeleted(
        userDeletedPayload: UserProfileDeletedPayload
    ): Completable {
        return localDataSource.applyUserDeleted(userDeletedPayload)
    }

    override fun applyAdminChange(payload: ChatChangedAdminPayload): Completable {
        return localDataSource.applyAdminChange(payload)
    }

    override fun saveChat(payload: ChatCreationUserObjPayloadV2): Completable {
        // Converts the newer payload shape and stores it the same way as a locally created chat.
        return saveLocalChat(payload.toUserObjPayload())
    }

    /**
     * Participants are converted first, then prepareChat resolves the chat row. Only a present row
     * leads to inserts, chat first and participants second; an empty result completes with nothing
     * written.
     */
    fun saveLocalChat(payload: ChatCreationUserObjPayload): Completable {
        return Single.fromCallable { payload.toParticipantDbEntities() }
            .flatMap { participants ->
                prepareChat(payload, participants)
                    .map { Pair(it, participants) }
            }
            .doOnSuccess {
                val chat = it.first.value
                if (chat != null) {
                    localDataSource.insertChat(chat)
                    localDataSource.insertParticipants(it.second)
                }
            }
            .ignoreElement()
    }

    override fun saveLocalChats(payloads: List<ChatCreationUserObjPayload>): Completable {
        // flatMapSingle may finish the prepareChat calls in an order other than the input, but
        // each chat stays paired with its own participants. All rows are then inserted in one
        // batch.
        return Observable.fromIterable(payloads)
            .map { chatPayload -> Pair(chatPayload, chatPayload.toParticipantDbEntities()) }
            .flatMapSingle { chatToParticipants ->
                prepareChat(chatToParticipants.first, chatToParticipants.second)
                    .map { Pair(it, chatToParticipants.second) }
            }
            .toList()
            .doOnSuccess { chatsParticipantsList ->
                val participants = ArrayList<ChatParticipantsDbEntity>()
                val chats = ArrayList<ChatsDbEntity>()
                for (pair in chatsParticipantsList) {
                    // A chat that prepareChat could not resolve is left out together with its
                    // participants. An empty payload list still leads to both insert calls, with
                    // empty lists.
                    if (pair.first.isPresent) {
                        chats.add(pair.first.value!!)
                        participants.addAll(pair.second)
                    }
                }
                localDataSource.insertChats(chats)
                localDataSource.insertParticipants(participants)
            }
            .ignoreElement()
    }

    override fun observeChatBundle(chatId: String): Flowable<Optional<ChatBundle>> {
        // An empty Optional from the DAO stays empty, and a present chat is mapped to a bundle for
        // the current user.
        return localDataSource.getChatBundle(chatId)
            .map { optionalChat ->
                Optional.of(
                    optionalChat.value?.toChatBundle(
                        context,
                        gson,
                        authManager.getUserIdOrEmpty()
                    )
                )
            }
    }

    // Private chats (type 1) take their name and avatar from the other participant
    private fun prepareChat(
        payload: ChatCreationUserObjPayload,
        chatParticipants: List<ChatParticipantsDbEntity>
    ): Single<Optional<ChatsDbEntity>> {
        val chatDbEntity = payload.toChatDbEntity(authManager.getUserIdOrEmpty())
        // Group chats and any type other than 1 are returned as they are, with no lookup.
        if (chatDbEntity.type != 1) {
            return chatDbEntity.asOptionalSingle()
        }

        // Takes the first participant who is not the current user. When there is none, for example
        // a private chat listing only the current user, the result is empty and saveLocalChat
        // writes nothing.
        val participant = chatParticipants.firstOrNull { it.userId != authManager.getUserIdOrEmpty() }
            ?: return Single.just(Optional.empty())

        if (participant.userId.isEmpty()) {
            return Single.just(Optional.empty())
        }

        // A user stored in contacts is used without a network call.
        val cachedUser = contactsLocalDataSource.getUserById(participant.userId)
        if (cachedUser != null) {
            return persistUserAlt(
                chatDbEntity = chatDbEntity,
                remoteUser = cachedUser
            ).asOptionalSingle()
        }

        // A failed profile fetch falls back to the name and avatar in the participant's own
        // record, and that fallback is also inserted into contacts. A failure after that point
        // still keeps the chat, without the other user's name.
        return profileRemoteDataSource.getUser(participant.userId)
            .map { it.toUserDomainEntity() }
            .onErrorResumeNext { Single.just(participant.toUserDomainEntity()) }
            .doOnSuccess { contactsLocalDataSource.insertUsers(listOf(it)) }
            .map { Optional.of(persistUserAlt(chatDbEntity, it)) }
            .onErrorReturn { Optional.of(chatDbEntity) }
    }

    /**
     * Copies the user's full name and avatar into the chat; a user with no avatar clears the
     * chat's avatar.
     */
    private fun persistUserAlt(
        chatDbEntity: ChatsDbEntity,
        remoteUser: UserDomainEntity
    ): ChatsDbEntity {
        return chatDbEntity.copy(
            name = remoteUser.fullName(),
            avatarDbEntity = remoteUser.avatar?.toAvatarDbEntity()
        )
    }

    /** The chat with [user]'s name and avatar, for the mapping steps beside this repository. */
    internal fun applyUserToChat(chatDbEntity: ChatsDbEntity, user: UserDomainEntity): ChatsDbEntity =
        persistUserAlt(chatDbEntity, user)


}
