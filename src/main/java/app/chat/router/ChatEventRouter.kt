package app.chat.router

import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.ChatChangedAdminPayload
import app.chat.payload.ChatCreationUserObjPayloadV2
import app.chat.payload.ChatDeletePayload
import app.chat.payload.ChatEditPayloadRemote
import app.chat.payload.ChatMutePayload
import app.chat.payload.ChatReadUserIdPayload
import app.chat.payload.ErrorPayload
import app.chat.payload.MessageDeletePayload
import app.chat.payload.MessageDeliveredPayload
import app.chat.payload.MessageEditPayload
import app.chat.payload.RemoveUserFromChatPayload
import app.chat.payload.TypingSignalPayloadRemote
import app.chat.payload.UserLeaveChatPayloadRemote
import app.chat.payload.UserProfileDeletedPayload
import app.chat.payload.UserStatusesPayloadRemote
import app.chat.payload.UserUpdatePayload
import app.chat.payload.UserSettingsPayload
import app.core.socket.ChatRouter
import app.data.model.EventEntity
import app.data.model.SendStatus
import app.domain.entity.ChatEventDomainEntity
import app.messaging.model.TransactionalMessage
import app.messaging.sync.ChatCreationErrorHandler
import app.messaging.sync.MessageSender
import app.messaging.sync.MessageSenderDeps
import app.messaging.sync.PendingEventStore
import app.messaging.sync.SessionInitializer
import app.messaging.sync.SyncWorkScheduler
import app.messaging.sync.SyncWorkTag
import app.messaging.sync.UserSyncUseCase
import app.repo.draft.DraftRepository
import app.chat.payload.parseSendMessageManually
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Applies the events the websocket receives and sends the events waiting in the pending store.
 *
 * Received: live events arrive as "<name>_notify" (the user's own events come back the same way,
 * which confirms them: their pending copy goes); SyncWorker routes the sync-page events it doesn't
 * handle itself under their plain names. A sync page (client_sync) is stored and handed to
 * SyncWorker; an error answers one of the user's events.
 *
 * Sent: while connected, the pending events (app/chat/router filters and mappers, EventSyncManager)
 * go out as they are stored: new ones at once, those refused or unconfirmed for 15 s again on the
 * next look at the store (on connecting, then every 5 s), the events of a chat still being created
 * only after it.
 */
class ChatEventRouter(
    private val deps: MessageSenderDeps,
    private val messageSender: MessageSender,
    private val pendingEventStore: PendingEventStore,
    private val userSyncUseCase: UserSyncUseCase,
    private val sessionInitializer: SessionInitializer,
    private val syncWorkTag: SyncWorkTag,
    private val gson: Gson,
    private val lastSyncStore: LastSyncStore,
    private val draftRepository: DraftRepository
) : ChatRouter {

    private val syncManager = EventSyncManager(messageSender.messagesRepository, pendingEventStore.pendingEventRepository)

    override fun onConnected(sender: StringCallback) {
        stopSending()
        val pending = syncManager.pendingEventRepository
        // New events go as soon as they are stored. The store is also looked at on connecting
        // and every few seconds after: events unconfirmed for too long become ERROR then, and
        // ERROR events go again only then, so a refused event is not resent in a tight loop.
        val changes = pending.observeEvents().map { it to false }
            .mergeWith(Flowable.interval(0, STALE_CHECK_SECONDS, TimeUnit.SECONDS, Schedulers.io()).map { pending.getEvents() to true })
        syncManager.disposables.add(
            changes.toObservable()
                .doOnSubscribe(SyncStartConsumer(syncManager))
                .observeOn(Schedulers.io())
                .concatMapCompletable { (events, retry) -> sendPending(events, retry) }
                .subscribe({}, { Timber.e(it, "Pending events loop stopped") })
        )
    }

    private fun sendPending(events: List<ChatEventDomainEntity>, retry: Boolean): Completable {
        val stale = if (retry) {
            Single.just(SendEventFilter.apply(events)).map(StaleEventErrorMapper(syncManager)).ignoreElement()
        } else {
            Completable.complete()
        }
        val toSend = ChatCreationEventFilter(syncManager).apply(NotSendEventFilter.apply(events))
            .filter { retry || it.deliveryStatus == SendStatus.NEW }
        if (toSend.isEmpty()) {
            return stale
        }
        return stale
            .andThen(Single.just(toSend).map(ResendEventsMapper(syncManager)).ignoreElement())
            .andThen(
                EventListFlattener.apply(toSend)
                    .concatMapCompletable { event ->
                        (SendEventRequestMapper(syncManager).apply(event) as Completable)
                            .doOnError { Timber.e(it, "Event ${event.type} ${event.id} not sent") }
                            .onErrorComplete()
                    }
            )
            .onErrorComplete()
    }

    override fun onDisconnected() {
        stopSending()
    }

    private fun stopSending() {
        syncManager.disposables.dispose()
        syncManager.disposables = io.reactivex.disposables.CompositeDisposable()
        syncManager.syncStarted = false
    }

    override fun onUnauthorized(): Completable = sessionInitializer.refreshSession()

    override fun route(message: TransactionalMessage): Completable {
        val type = message.type.removeSuffix(NOTIFY_SUFFIX)
        return when (type) {
            EventType.ClientSync.wireName -> storeSyncPage(message)
            EventType.SocketError.wireName -> onError(message)
            // The echo of one of the user's own events is its confirmation.
            else -> pendingEventStore.removePendingEvents(listOf(message.id))
                .andThen(apply(type, message))
        }
    }

    private fun apply(type: String, message: TransactionalMessage): Completable {
        val payload = message.payload
        val db = deps.db
        return when (type) {
            EventType.ChatCreation.wireName ->
                deps.applyChatCreation(message.id, gson.fromJson(payload, ChatCreationUserObjPayloadV2::class.java), messageSender.chatMessageRepository)
            EventType.ChatDelete.wireName -> {
                // Cleared by the user (local_delete): the chat stays, its messages up to then go.
                // Deleted: by the user it goes, by someone else it stays flagged deleted.
                val delete = gson.fromJson(payload, ChatDeletePayload::class.java)
                db.applyChatDelete(delete, deps.authManager.getUserIdOrEmpty())
                    .andThen(db.applyChatClear(delete, deps.authManager.getUserIdOrEmpty()))
            }
            EventType.ChatEdit.wireName -> db.applyChatEdit(gson.fromJson(payload, ChatEditPayloadRemote::class.java)).ignoreElement()
            EventType.ChatSettings.wireName -> db.applyChatSettings(gson.fromJson(payload, ChatMutePayload::class.java)).ignoreElement()
            EventType.ChatRead.wireName -> messageSender.onChatRead(gson.fromJson(payload, ChatReadUserIdPayload::class.java))
            EventType.ChatChangedAdmin.wireName -> db.applyAdminChange(gson.fromJson(payload, ChatChangedAdminPayload::class.java))
            EventType.UserLeaveChat.wireName -> {
                val leave = gson.fromJson(payload, UserLeaveChatPayloadRemote::class.java)
                db.applyUserLeave(leave)
            }
            EventType.AddUserToChat.wireName ->
                userSyncUseCase.onUsersAdded(message.id, gson.fromJson(payload, AddUserToChatUserObjPayload::class.java))
            EventType.RemoveUserFromChat.wireName ->
                userSyncUseCase.onUsersDropped(message.id, gson.fromJson(payload, RemoveUserFromChatPayload::class.java))
            EventType.MessageSend.wireName -> {
                val received = payload.parseSendMessageManually()
                if (received.senderId == deps.authManager.getUserIdOrEmpty()) {
                    messageSender.onMessagesSend(listOf(received))
                } else {
                    val decrypted = messageSender.decryptMessage(received)
                    if (decrypted == null) {
                        Completable.error(IllegalStateException("Message ${received.id} of chat ${received.chatId} can't be decrypted"))
                    } else {
                        messageSender.onMessagesSend(listOf(decrypted)).andThen(messageSender.sendDelivery(decrypted))
                    }
                }
            }
            EventType.MessageDelivered.wireName ->
                messageSender.onMessagesDelivered(listOf(gson.fromJson(payload, MessageDeliveredPayload::class.java)))
            EventType.MessageEdit.wireName -> {
                val edit = gson.fromJson(payload.deepCopy().apply {
                    get("options")?.takeIf { it.isJsonObject }?.let { addProperty("options", it.toString()) }
                }, MessageEditPayload::class.java)
                val decrypted = messageSender.decryptEdit(edit)
                    ?: return Completable.error(IllegalStateException("Edit of ${edit.id} can't be decrypted"))
                messageSender.onMessagesEdit(listOf(listOf(decrypted)))
            }
            EventType.MessageDelete.wireName -> {
                val delete = gson.fromJson(payload, MessageDeletePayload::class.java)
                messageSender.onMessagesDelete(listOf(delete), delete.isDeleteForEveryone)
            }
            EventType.UserTyping.wireName -> Completable.fromAction {
                db.onTypingSignal(gson.fromJson(payload, TypingSignalPayloadRemote::class.java))
            }
            EventType.UserStatuses.wireName -> userSyncUseCase.saveStatuses(gson.fromJson(payload, UserStatusesPayloadRemote::class.java))
            EventType.UpdateProfile.wireName ->
                userSyncUseCase.onUsersChanged(listOf(gson.fromJson(payload, UserUpdatePayload::class.java).userId))
            EventType.ContactRegistered.wireName ->
                userSyncUseCase.onContactRegistered(listOf(gson.fromJson(payload, UserUpdatePayload::class.java).userId))
            EventType.UserSettingsGet.wireName, EventType.UserSettingsUpdate.wireName ->
                userSyncUseCase.saveSettings(gson.fromJson(payload, UserSettingsPayload::class.java))
            EventType.UserProfileDeleted.wireName -> userSyncUseCase.onUserDeleted(gson.fromJson(payload, UserProfileDeletedPayload::class.java))
            else -> Completable.fromAction { Timber.d("---->> Event ${message.type} not handled here") }
        }
    }

    /**
     * One page of the events missed while away: stored under its own key (all pages of one
     * request share the event id) and applied by SyncWorker, one page after another.
     */
    private fun storeSyncPage(message: TransactionalMessage): Completable = Completable.fromAction {
        val pageId = UUID.randomUUID().toString()
        draftRepository.saveEvent(EventEntity(pageId, message.payload.toString()))
        SyncWorkScheduler(syncWorkTag, pageId).run()
    }

    /**
     * The server refused one of the user's events. A refused chat creation because the chat
     * exists drops it (the chat arrives with the other side's creation); any other refused event
     * is marked ERROR and goes again.
     */
    private fun onError(message: TransactionalMessage): Completable {
        val error = gson.fromJson(message.payload, ErrorPayload::class.java)
        Timber.e("---->> Event ${message.id} refused: ${error.code} ${error.description}")
        return pendingEventStore.pendingEventRepository.getEvent(message.id)
            .flatMapCompletable { event ->
                val chatId = event.payload.get("chat_id")?.takeIf { it.isJsonPrimitive }?.asString ?: event.objectId ?: ""
                ChatCreationErrorHandler(pendingEventStore, error, chatId).apply(event)
            }
    }

    companion object {
        private const val NOTIFY_SUFFIX = "_notify"
        private const val STALE_CHECK_SECONDS = 5L
    }
}
