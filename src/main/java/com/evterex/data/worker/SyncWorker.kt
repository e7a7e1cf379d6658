/*
 * Applies one stored page of server sync events to local storage as a WorkManager job. createWork
 * loads the page named by the "id" input. buildSync parses, sorts and groups the page's events by
 * type, decrypting message and edit contents with keys from chats created in the same page.
 * handleEvents then turns those groups into one sequential Completable of repository and router
 * calls. The stored page is deleted only after that chain completes. Messages awaiting delivery
 * and those that could not be decrypted pass from buildSync to handleEvents through fields, and
 * timing and event totals live in SyncWorkTag, which is reset when the page whose chunkNumber
 * equals chunkCount finishes.
 */
package com.evterex.data.worker

import android.content.Context
import android.util.ArrayMap
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import app.data.model.ChatUnreadDbEntity
import app.crypto.MessageCipher as Cryptor
import app.chat.keys.KeysRepository as SecureKeysManager
import app.chat.router.EventType
import app.core.socket.ChatRouter as WSRouter
import app.messaging.sync.MessageSenderDeps as ChatHandler
import app.messaging.sync.MessageSender as MessageHandler
import app.messaging.sync.PendingEventStore as StatusHandler
import app.messaging.sync.SyncWorkTag
import app.messaging.sync.MessageRepositoryHolder as UnreadCountHandler
import app.messaging.sync.UserSyncUseCase as UserHandler
import app.messaging.model.TransactionalMessage
import app.chat.payload.ChatCreationUserObjPayloadV2 as ChatCreationPayload
import app.chat.payload.ChatDeletePayload
import app.chat.payload.ChatReadUserIdPayload
import app.chat.payload.MessageDeletePayload
import app.chat.payload.MessageDeliveredPayload
import app.chat.payload.MessageEditPayload
import app.chat.payload.MessageSendPayload
import app.chat.payload.SyncResponsePayload
import app.chat.payload.UserLeaveChatPayloadRemote as UserLeaveChatPayload
import app.chat.payload.UserUpdatePayload
import app.chat.payload.parseSendMessageManually
import app.chat.payload.toUserObjPayload
import app.chat.payload.toChatWithKeys
import app.account.session.AuthManager
import app.account.session.ContactsSyncState as DataLoadManager
import app.repo.draft.DraftRepository
import app.ui.util.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import app.util.rx.subscribeSafely

/**
 * Synchronization worker that processes events from the server (messages, chats, contacts).
 */
class SyncWorker(
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters), KoinComponent {

    /**
     * Every dependency is resolved lazily through Koin on first access, so a missing binding fails
     * inside createWork's chain rather than at construction.
     */
    private val dataLoadManager: DataLoadManager by inject()
    private val statusHandler: StatusHandler by inject()
    private val chatHandler: ChatHandler by inject()
    private val messageHandler: MessageHandler by inject()
    private val userHandler: UserHandler by inject()
    private val unreadCountHandler: UnreadCountHandler by inject()
    private val wsRouter: WSRouter by inject()
    private val gson: Gson by inject()
    private val authManager: AuthManager by inject()
    private val keysManager: SecureKeysManager by inject()
    private val cryptor: Cryptor by inject()
    private val syncRepo: DraftRepository by inject()

    /**
     * Received messages with no delivery event seen yet; on the last page, delivery receipts are
     * sent for those not sent by the current user, and the list is then emptied.
     */
    var pendingEvents: List<MessageSendPayload> = ArrayList()

    /**
     * Encrypted messages whose chat or sender key was not among the chats created in this page;
     * handleEvents retries them with keys from keysManager.
     */
    var failedMessages: MutableList<MessageSendPayload> = ArrayList()

    /**
     * Encrypted edits whose keys were not in this page, retried in handleEvents the same way as
     * failedMessages.
     */
    var failedEdits: MutableList<MessageEditPayload> = ArrayList()

    /**
     * Main entry point for the worker
     */
    override fun createWork(): Single<ListenableWorker.Result> {
        // A missing "id" input becomes an empty string, and the lookup still runs with it.
        val sync = Single.just(inputData.getString("id") ?: "")
            .map { id -> Optional.of(syncRepo.getEvent(id)) }
            .flatMapCompletable { draft ->
                val response = draft.value?.payload?.let { gson.fromJson(it, SyncResponsePayload::class.java) }
                // If no stored event or payload is found, this throws inside flatMapCompletable,
                // so the Single ends with that error and nothing is deleted.
                buildSync(response!!)
            }
        val eventId = inputData.getString("id") ?: ""
        // The page is deleted only after buildSync's Completable completes, so a failed pass
        // leaves it stored.
        return sync
            .andThen(Completable.fromAction { syncRepo.deleteEvent(eventId) })
            .toSingle {
                // On an error, doOnError below only logs "failure"; the Single itself ends with
                // the original error.
                Timber.tag("SyncWorkerTag").e("On createWork(): Result.success()")
                ListenableWorker.Result.success()
            }
            .doOnError { Timber.tag("SyncWorkerTag").e("On createWork(): Result.failure()") }
    }

    /**
     * Splits the page into typed groups in a fixed order, removing each group from the remaining
     * list so later filters see only what is left. Everything not matched by a stage ends up in
     * otherEvents for the router.
     */
    private fun buildSync(response: SyncResponsePayload): Completable {
        val start = System.currentTimeMillis()
        // maxRetries serves as a running total of events across all pages of one sync; it is
        // logged and reset to zero when the last page completes.
        SyncWorkTag.maxRetries = SyncWorkTag.maxRetries + response.events.orEmpty().size
        log("Start handle sync message ${response.chunkNumber} of ${response.chunkCount}")
        // Marked synced again in handleEvents, either after the last page completes or on any
        // error.
        dataLoadManager.markUnsynced()
        // sortedBy is stable, so events with equal timestamps keep their page order.
        val events = response.events.orEmpty().sortedBy { it.timestamp }
        logEventCounts(events)
        val handledEvents = ArrayList<TransactionalMessage>()
        resetTimer()
        val currentUserId = authManager.getUserIdOrEmpty()

        // Chats deleted on the server (not only locally), by chat id
        val deletedChats = events.filter {
            // Only an explicit local_delete of false counts. If the key is missing, get returns
            // null and the access throws, which yields null and excludes the event; true also
            // excludes it.
            if (it.type == EventType.ChatDelete.wireName) {
                val localDelete: Boolean? = try {
                    it.payload.get("local_delete").asBoolean
                } catch (e: Throwable) {
                    Timber.e(e)
                    null
                }
                localDelete != null && !localDelete
            } else {
                false
            }
        }.associateBy { gson.fromJson(it.payload, ChatDeletePayload::class.java).id }

        // Chats the current user left, by chat id
        val leftChats = events.filter { it.type == EventType.UserLeaveChat.wireName }
            .associateWith { gson.fromJson(it.payload, UserLeaveChatPayload::class.java) }
            .filter { it.value.userId == currentUserId }
            .entries
            .associateBy({ it.value.chatId }, { it.key })

        // Keyed by chat id, so if a page creates the same id twice, only the last creation is kept
        // in this map.
        val createdChats = events.filter { it.type == EventType.ChatCreation.wireName }
            .associateBy { gson.fromJson(it.payload, ChatCreationPayload::class.java).id }

        // Chats created and then deleted or left in the same page are skipped altogether
        val affectedCreations = createdChats.filter { it.key in deletedChats.keys || it.key in leftChats.keys }
            .map { it.value }
        // For example, a ChatCreation for chat A plus a ChatDelete for A with local_delete false
        // puts both events in affectedEvents, so chat A is neither created nor deleted locally.
        val deletesOfCreated = deletedChats.filter { it.key in createdChats.keys }.map { it.value }
        val leavesOfCreated = leftChats.filter { it.key in createdChats.keys }.map { it.value }
        val affectedEvents = affectedCreations + deletesOfCreated + leavesOfCreated
        handledEvents.addAll(affectedEvents)
        // List minus removes every element equal to one in affectedEvents, not just the first
        // match.
        val remaining = events - affectedEvents
        log("filterDeleteChatAndAffectedCreateChatsEvents processed ${timeString()}")
        resetTimer()

        // Pairs keep the event id with its payload because saveChatCreateMessage in handleEvents
        // needs both.
        val creationEvents = remaining.filter(EventType.ChatCreation)
        val chatCreations = creationEvents.map { it.id to gson.fromJson(it.payload, ChatCreationPayload::class.java) }
        handledEvents.addAll(creationEvents)
        val afterCreation = remaining - creationEvents
        val creationPayloads = chatCreations.map { it.second }
        // blockingAwait stores the new chats' keys synchronously before the message stages run,
        // blocking the thread running this chain.
        chatHandler.keys.saveKeys(creationPayloads.map { it.toChatWithKeys() }).blockingAwait()
        log("chatCreationEvents processed ${timeString()}")
        // Only keys from chats created in this page are searched below; messages for other chats
        // go to failedMessages.
        val chatsWithKeys = creationPayloads.map { it.toChatWithKeys() }

        resetTimer()
        val sendEvents = afterCreation.filter(EventType.MessageSend)
        val sendCryptor = cryptor
        val sentMessages = sendEvents.map { it.payload.parseSendMessageManually() }
        val encryptedMessages = sentMessages.filter {
            val content = it.options
            // Options starting with "{" are treated as plain JSON and saved as they are; any other
            // non-null text is treated as ciphertext.
            content != null && !content.startsWith("{")
        }
        val decryptedMessages = ArrayList<MessageSendPayload>(encryptedMessages.size)
        for (message in encryptedMessages.distinct()) {
            // The chat's own key pair is the entry whose id equals the chat id, and the sender's
            // is the entry whose id equals senderId; both come from the same created chat.
            val chatKeys = chatsWithKeys.firstOrNull { it.chatId == message.chatId }
                ?.keys?.firstOrNull { it.id == message.chatId }
            val senderKeys = chatsWithKeys.firstOrNull { it.chatId == message.chatId }
                ?.keys?.firstOrNull { it.id == message.senderId }
            // If either key is found but empty, or decryption fails or yields text not starting
            // with "{", the message is neither saved nor added to failedMessages.
            if (chatKeys != null && senderKeys != null) {
                val privateKey = chatKeys.privateKey?.key
                val senderPublicKey = senderKeys.publicKey?.key
                if (!privateKey.isNullOrEmpty() && !senderPublicKey.isNullOrEmpty()) {
                    val decrypted = try {
                        // Decrypts with the sender's public key and the chat's private key; a
                        // RuntimeException is logged and becomes an empty string, which the check
                        // below drops.
                        sendCryptor.decrypt(message.options ?: "", senderPublicKey, privateKey)
                    } catch (e: RuntimeException) {
                        Timber.e(e)
                        ""
                    }
                    if (decrypted.isNotEmpty() && decrypted.startsWith("{")) {
                        decryptedMessages.add(message.copy(options = decrypted))
                    }
                }
            } else {
                failedMessages.add(message)
            }
        }
        // Plain messages come first and decrypted ones are appended after them, so the two kinds
        // are not interleaved by timestamp.
        val messagesToSave = sentMessages - encryptedMessages + decryptedMessages
        handledEvents.addAll(sendEvents)
        val afterSend = afterCreation - sendEvents
        log("chatMessagesEvents processed ${timeString()}")
        resetTimer()

        val editEvents = afterSend.filter(EventType.MessageEdit)
        val editCryptor = cryptor
        val editedMessages = editEvents.map { event ->
            val json = event.payload
            // message_id, message_type, chat_id and options must be present: get returns null for
            // a missing key, and the access throws, failing the whole pass.
            val id = json.get("message_id").asString
            val messageType = json.get("message_type").asInt
            val chatId = json.get("chat_id").asString
            val editedAt = if (json.has("edited_at")) json.get("edited_at").asLong else null
            val editedBy = if (json.has("edited_by")) json.get("edited_by").asString else null
            val options = json.get("options")
            // An options object is serialized back to JSON text, so it passes the "{" check below
            // as plain content.
            val optionsText = if (options.isJsonObject) options.toString() else options.asString
            val senderId = if (json.has("sender_id")) json.get("sender_id").asString else null
            MessageEditPayload(id, messageType, chatId, editedAt, editedBy, optionsText, senderId)
        }
        val encryptedEdits = editedMessages.filter {
            val options = it.options
            options != null && !options.startsWith("{")
        }
        val decryptedEdits = ArrayList<MessageEditPayload>(encryptedEdits.size)
        // Uses the same key lookup and decryption rules as the sent messages above, collecting
        // misses in failedEdits.
        for (edit in encryptedEdits.distinct()) {
            val chatKeys = chatsWithKeys.firstOrNull { it.chatId == edit.chatId }
                ?.keys?.firstOrNull { it.id == edit.chatId }
            val senderKeys = chatsWithKeys.firstOrNull { it.chatId == edit.chatId }
                ?.keys?.firstOrNull { it.id == edit.senderId }
            if (chatKeys != null && senderKeys != null) {
                val privateKey = chatKeys.privateKey?.key
                val senderPublicKey = senderKeys.publicKey?.key
                if (!privateKey.isNullOrEmpty() && !senderPublicKey.isNullOrEmpty()) {
                    val decrypted = try {
                        editCryptor.decrypt(edit.options ?: "", senderPublicKey, privateKey)
                    } catch (e: RuntimeException) {
                        Timber.e(e)
                        ""
                    }
                    if (decrypted.isNotEmpty() && decrypted.startsWith("{")) {
                        decryptedEdits.add(edit.copy(options = decrypted))
                    }
                }
            } else {
                failedEdits.add(edit)
            }
        }
        // Edits are grouped into chunks of at most 100; for example, 250 edits give chunks of 100,
        // 100 and 50, each passed to onMessagesEdit.
        val editsToSave = (editedMessages - encryptedEdits + decryptedEdits).chunked(100)
        handledEvents.addAll(editEvents)
        val afterEdit = afterSend - editEvents
        log("chatMessagesEditEvents processed ${timeString()}")
        resetTimer()

        val deliveredEvents = afterEdit.filter(EventType.MessageDelivered)
        val deliveredPayloads = deliveredEvents.map { gson.fromJson(it.payload, MessageDeliveredPayload::class.java) }
        // toSet removes repeated receipts before chunking into groups of at most 100.
        val deliveredChunks = deliveredPayloads.toSet().toList().chunked(100)
        val deliveredIds = deliveredChunks.flatten().map { it.messageId }.toSet()
        // Matches against pendingEvents too, so a receipt in this page can clear a message
        // received on an earlier page.
        val deliveredMessages = (messagesToSave + pendingEvents).filter { it.id in deliveredIds }
        val undeliveredMessages = messagesToSave - deliveredMessages
        // For example, if this page saves m1 and m2 and has a receipt for m1 only, m1 is removed
        // from pendingEvents and m2 is added.
        pendingEvents = pendingEvents - deliveredMessages
        pendingEvents = pendingEvents + undeliveredMessages
        handledEvents.addAll(deliveredEvents)
        val afterDelivered = afterEdit - deliveredEvents
        log("Delivery/notDelivery processed ${timeString()}")
        resetTimer()

        val deleteEvents = afterDelivered.filter(EventType.MessageDelete)
        val deletePayloads = deleteEvents.map { gson.fromJson(it.payload, MessageDeletePayload::class.java) }
            .toSet()
            .toList()
        // Deletes for everyone and deletes for the current user only are passed separately, with
        // the boolean true or false, in handleEvents.
        val deletedForEveryone = deletePayloads.filter { it.isDeleteForEveryone }
        val deletedForMe = deletePayloads - deletedForEveryone
        handledEvents.addAll(deleteEvents)
        log("deletedMessages processed ${timeString()}")
        resetTimer()

        val readEvents = afterDelivered.filter(EventType.ChatRead)
        val readPayloads = readEvents.map { gson.fromJson(it.payload, ChatReadUserIdPayload::class.java) }
        // Events are in timestamp order, so the last read seen per chat and reader wins. Reads
        // without a chat id are skipped.
        val lastChatReads = ArrayMap<String, ChatReadUserIdPayload>(readPayloads.size)
        // distinct keeps the first occurrence of each payload, so the timestamp order is preserved
        // for the overwrite below.
        for (read in readPayloads.distinct()) {
            val chatId = read.chatId
            if (chatId != null) {
                lastChatReads["$chatId/${read.userId}"] = read
            }
        }
        val chatReads = lastChatReads.values.toList()
        handledEvents.addAll(readEvents)
        // Delete events are removed here instead of at the delete stage; the filters in between
        // match by type, so the order of removal does not change any group.
        val afterRead = afterDelivered - deleteEvents - readEvents
        log("chatRead processed ${timeString()}")
        resetTimer()

        val profileEvents = afterRead.filter(EventType.UpdateProfile)
        handledEvents.addAll(profileEvents)
        val afterProfile = afterRead - profileEvents
        // Each event is paired with its payload so the winning event can be parsed again by
        // parseUserUpdates.
        val profileUpdates = profileEvents.map { it to gson.fromJson(it.payload, UserUpdatePayload::class.java) }
        // Only the latest profile update of each user is applied
        val latestProfileEvents = profileUpdates.map { it.second.userId }.toSet().mapNotNull { id ->
            profileUpdates.lastOrNull { it.second.userId == id }?.first
        }
        val profilePayloads = parseUserUpdates(latestProfileEvents, gson)
        log("profileUpdate processed ${timeString()}")
        resetTimer()

        // Contact registrations are parsed as user updates too, without keeping only the latest
        // per user.
        val contactEvents = afterProfile.filter(EventType.ContactRegistered)
        handledEvents.addAll(contactEvents)
        val otherEvents = afterProfile - contactEvents
        val userUpdates = profilePayloads + parseUserUpdates(contactEvents, gson)
        log("contactsRegistered processed ${timeString()}")
        resetTimer()

        val handler = statusHandler
        // Removal of handled pending events is subscribed here, outside the returned Completable,
        // so it does not wait for the handlers in handleEvents and its outcome does not affect the
        // worker's result.
        Observable.fromIterable(handledEvents.map { it.id }.chunked(100))
            .flatMapCompletable { ids -> handler.removePendingEvents(ids) }
            .subscribeSafely()
        log("removePendingEvents processed ${timeString()}")
        log("OTHER_EVENT_STATS")
        logEventCounts(otherEvents)
        // Nothing above writes messages, edits, reads or users; it all happens when the
        // Completable returned here is subscribed.
        return handleEvents(
            chatCreations,
            messagesToSave,
            deliveredChunks,
            editsToSave,
            deletedForEveryone,
            deletedForMe,
            chatReads,
            userUpdates,
            otherEvents,
            response,
            start
        )
    }

    /**
     * Builds a strictly ordered chain: chat creation, sent messages, receipts, edits, deletes,
     * reads, users, routed events, delivery receipts, then retried messages and edits. An error in
     * any step except the user step stops the rest, and the doOnError at the end marks the data
     * synced.
     */
    private fun handleEvents(
        chatCreations: List<Pair<String, ChatCreationPayload>>,
        sentMessages: List<MessageSendPayload>,
        deliveredPayloads: List<List<MessageDeliveredPayload>>,
        editedMessages: List<List<MessageEditPayload>>,
        deletedForEveryone: List<MessageDeletePayload>,
        deletedForMe: List<MessageDeletePayload>,
        chatReads: List<ChatReadUserIdPayload>,
        userUpdates: List<UserUpdatePayload>,
        otherEvents: List<TransactionalMessage>,
        response: SyncResponsePayload,
        start: Long
    ): Completable {
        val started = Completable.complete().doOnSubscribe { log("Subscribe") }

        val creationHandler = chatHandler
        // Local chats are saved in one call, then each creation's message is saved one after
        // another with concatMapCompletable.
        val chatsCreation = creationHandler.db
            .saveLocalChats(chatCreations.map { it.second }.map { it.toUserObjPayload() })
            .andThen(
                Observable.fromIterable(chatCreations)
                    .concatMapCompletable { creationHandler.saveChatCreateMessage(it.first, it.second, messageHandler.chatMessageRepository) }
            )
        // The doOnSubscribe hooks reset the timer when each step starts, so every complete log
        // shows that step's own duration.
        val afterSend = started
            .andThen(
                chatsCreation
                    .doOnSubscribe { resetTimer() }
                    .doOnComplete { log("onChatsCreation complete ${timeString()}") }
                    .doOnError { logError("onChatsCreation error", it) }
            )
            .andThen(
                messageHandler.onMessagesSend(sentMessages)
                    .doOnSubscribe { resetTimer() }
                    .doOnComplete { log("onMessagesSend delivered complete ${timeString()}") }
                    .doOnError { logError("onMessagesSend error", it) }
            )

        val deliveryHandler = messageHandler
        // Receipt chunks are handled one at a time, in order.
        val delivered = Observable.fromIterable(deliveredPayloads)
            .concatMapCompletable { deliveryHandler.onMessagesDelivered(it) }
        val afterDeletes = afterSend
            .andThen(
                delivered
                    .doOnSubscribe { resetTimer() }
                    .doOnComplete { log("onMessagesDelivered complete ${timeString()}") }
                    .doOnError { logError("onMessagesDelivered error", it) }
            )
            .andThen(
                messageHandler.onMessagesEdit(editedMessages)
                    .doOnSubscribe { resetTimer() }
                    .doOnComplete { log("onMessagesEdit complete ${timeString()}") }
                    .doOnError { logError("onMessagesEdit error", it) }
            )
            .andThen(
                messageHandler.onMessagesDelete(deletedForEveryone, true)
                    .doOnSubscribe { resetTimer() }
                    .doOnComplete { log("deletedMessagesForEveryonePayloads complete ${timeString()}") }
                    .doOnError { logError("deletedMessagesForEveryonePayloads error", it) }
            )
            .andThen(
                messageHandler.onMessagesDelete(deletedForMe, false)
                    .doOnSubscribe { resetTimer() }
                    .doOnComplete { log("deletedMessagesForMePayloads complete ${timeString()}") }
                    .doOnError { logError("deletedMessagesForMePayloads error", it) }
            )

        val readHandler = messageHandler
        val afterReads = afterDeletes.andThen(
            Observable.fromIterable(chatReads).concatMapCompletable { readHandler.onChatRead(it) }
                .doOnSubscribe { resetTimer() }
                .doOnComplete { log("onChatsRead complete ${timeString()}") }
                .doOnError { logError("onChatsRead error", it) }
        )

        // Users are loaded by id; empty results are skipped and non-empty ones saved as they
        // arrive.
        val usersUpdate = if (userUpdates.isEmpty()) {
            Completable.complete()
        } else {
            val handler = userHandler
            handler.loadUsers(userUpdates.map { it.userId })
                .filter { it.isNotEmpty() }
                .doOnNext { handler.saveUsers(it) }
                .ignoreElements()
        }
        val usersCompletable = usersUpdate
            .subscribeOn(Schedulers.io())
            .doOnComplete { log("onUsersUpdate complete ${timeString()}") }
            .doOnSubscribe { resetTimer() }
            .doOnError { logError("onUsersUpdate error", it) }
        // onErrorComplete lets a failed user refresh be logged and ignored so the later steps
        // still run.
        val afterUsers = afterReads.andThen(usersCompletable.onErrorComplete())

        // concatMapCompletable routes the remaining events one by one in timestamp order; a
        // routing error stops the chain.
        val otherEventsCompletable = Observable.fromIterable(otherEvents)
            .concatMapCompletable { message ->
                log(message.toString())
                wsRouter.route(message)
                    .doOnError { logError("Route error $message", it) }
                    .doOnComplete { log("Event handled ${timeString()}") }
            }
            .doOnSubscribe { resetTimer() }
            .doOnComplete { log("Other events concat complete ${timeString()}") }
            .doOnError { logError("Other events concat error", it) }
        val afterOther = afterUsers.andThen(otherEventsCompletable)

        // Delivery receipts are sent once the last page is handled
        val deliveries = if (response.chunkNumber == response.chunkCount) {
            val handler = messageHandler
            // The list of receipts to send is taken now, while the chain is built, not when this
            // step runs.
            val toDeliver = pendingEvents.filter { it.senderId != handler.authManager.getUserIdOrEmpty() }
            Observable.fromIterable(toDeliver)
                .flatMapCompletable { handler.sendDelivery(it) }
                .doOnSubscribe { resetTimer() }
                .doOnComplete {
                    pendingEvents = ArrayList()
                    log("sendDeliveryForMessages complete ${timeString()}")
                }
                .doOnError { logError("sendDeliveryForMessages error", it) }
        } else {
            Completable.complete()
        }
        val afterDeliveries = afterOther.andThen(deliveries)

        // Messages whose keys were missing in the page are decrypted with stored keys
        val sendHandler = messageHandler
        val messageKeys = keysManager
        val messageCryptor = cryptor
        val retriedMessages = ArrayList<MessageSendPayload>(failedMessages.size)
        // This loop and the edit loop below run now, during assembly, not when the chain is
        // subscribed; they read keys through keysManager.getKey by chat id and owner id.
        for (message in failedMessages.distinct()) {
            val chatId = message.chatId
            val chatKeys = messageKeys.getKey(chatId, chatId)
            val senderKeys = messageKeys.getKey(message.chatId, message.senderId ?: "")
            val privateKey = chatKeys?.privateKey
            // Requires a non-empty sender public key and a non-empty chat private key; otherwise
            // the message is dropped.
            if (senderKeys != null && privateKey != null && senderKeys.publicKey.isNotEmpty() &&
                privateKey.isNotEmpty()
            ) {
                var decrypted = ""
                try {
                    decrypted = messageCryptor.decrypt(message.options ?: "", senderKeys.publicKey, privateKey)
                } catch (e: RuntimeException) {
                    Timber.e(e)
                }
                // Only output starting with "{" is kept; a failed or empty decryption leaves the
                // message unsaved.
                if (decrypted.isNotEmpty() && decrypted.startsWith("{")) {
                    retriedMessages.add(message.copy(options = decrypted))
                }
            }
        }
        // Retried messages are saved after all other steps, so they come after the routed events
        // and receipts of this page.
        val afterRetriedMessages = afterDeliveries.andThen(sendHandler.onMessagesSend(retriedMessages))

        val editHandler = messageHandler
        val editKeys = keysManager
        val editCryptor = cryptor
        val retriedEdits = ArrayList<MessageEditPayload>(failedEdits.size)
        // Uses the same key and decryption rules as the retried messages above.
        for (edit in failedEdits.distinct()) {
            val chatId = edit.chatId
            val chatKeys = editKeys.getKey(chatId, chatId)
            val senderKeys = editKeys.getKey(edit.chatId, edit.senderId ?: "")
            val privateKey = chatKeys?.privateKey
            if (senderKeys != null && privateKey != null && senderKeys.publicKey.isNotEmpty() &&
                privateKey.isNotEmpty()
            ) {
                val decrypted = try {
                    editCryptor.decrypt(edit.options ?: "", senderKeys.publicKey, privateKey)
                } catch (e: RuntimeException) {
                    Timber.e(e)
                    ""
                }
                if (decrypted.isNotEmpty() && decrypted.startsWith("{")) {
                    retriedEdits.add(edit.copy(options = decrypted))
                }
            }
        }

        return afterRetriedMessages
            .andThen(editHandler.onMessagesEdit(listOf(retriedEdits)))
            .doOnComplete {
                log("Sync part completed ${response.chunkNumber} from ${response.chunkCount}")
                log("Page event count ${response.events.orEmpty().size}")
                log("Page process time ${timeText(System.currentTimeMillis() - start)}")
                // lastSyncTime adds up page durations; for example, pages of 40000 ms and 30000 ms
                // give 70000 ms, logged as "1:10" after the last page.
                SyncWorkTag.lastSyncTime = System.currentTimeMillis() - start + SyncWorkTag.lastSyncTime
                // Only the last page resets the shared totals, marks the data synced and stores
                // unread counts.
                if (response.chunkNumber == response.chunkCount) {
                    log("Total event count ${SyncWorkTag.maxRetries}")
                    log("Global sync time ${timeText(SyncWorkTag.lastSyncTime)}")
                    SyncWorkTag.maxRetries = 0
                    SyncWorkTag.lastSyncTime = 0L
                    dataLoadManager.markSynced()
                    val unreadHandler = unreadCountHandler
                    // Entries without a chat id are skipped; each count is saved both as a
                    // database entity and as an int value keyed by chat id.
                    response.unreadChats?.forEach { unread ->
                        val chatId = unread.chatId ?: return@forEach
                        unreadHandler.repository.saveItem(ChatUnreadDbEntity(chatId, unread.count))
                        unreadHandler.repository.putIntValue(chatId, unread.count)
                    }
                }
            }
            .doOnError {
                // Any failure in the chain marks the data synced, so the unsynced mark set in
                // buildSync does not stay on after an error.
                dataLoadManager.markSynced()
                logError("It's a trap", it)
                Timber.e(it)
            }
    }

    /**
     * Gives the time since the last resetTimer call, taken from SyncWorkTag.nextSyncTime.
     */
    private fun timeString(): String {
        return timeText(System.currentTimeMillis() - SyncWorkTag.nextSyncTime)
    }

    private fun resetTimer() {
        SyncWorkTag.nextSyncTime = System.currentTimeMillis()
    }

    /**
     * Converts milliseconds to whole minutes and seconds, dropping the remainder; seconds are not
     * zero-padded, so 125000 ms gives "2:5".
     */
    private fun timeText(mil: Long): String {
        val timeMs = mil / 1000
        // Convert to human-readable format
        return "${timeMs / 60}:${timeMs % 60}"
    }

    private fun log(msg: String) {
        Timber.tag("SyncWorkerTag").d(msg)
    }

    private fun logError(msg: String, e: Throwable) {
        Timber.tag("SyncWorkerTag").e(e, msg)
    }

    /** Error logging for the sync steps in app.chat.sync, under the worker's tag. */
    internal fun log(msg: String, e: Throwable) = logError(msg, e)

    /** The drafts store, for the sync steps in app.chat.sync. */
    internal val draftRepository: DraftRepository get() = syncRepo

    /**
     * One sync pass as its error handlers see it: they log through [worker].
     */
    inner class SyncTask {
        /**
         * Lets code holding a SyncTask reach the worker's internal log and draftRepository
         * members.
         */
        val worker: SyncWorker get() = this@SyncWorker
    }

    /**
     * Each payload is parsed on its own, so output order follows the input events.
     */
    private fun parseUserUpdates(events: List<TransactionalMessage>, gson: Gson): List<UserUpdatePayload> {
        return events.map { gson.fromJson(it.payload, UserUpdatePayload::class.java) }
    }

    /**
     * Overload taking an EventType; the inner call with a lambda resolves to the standard library
     * filter, matching on the wire name.
     */
    private fun List<TransactionalMessage>.filter(type: EventType): List<TransactionalMessage> {
        return this.filter { it.type == type.wireName }
    }

    /**
     * Counts events per type and logs one line per type in sorted order; for example, types [a, b,
     * a] log "EVENTS_LOG a 2" and "EVENTS_LOG b 1".
     */
    private fun logEventCounts(events: List<TransactionalMessage>) {
        // Log event counts using ArrayMap
        val eventCounts = ArrayMap<String, Int>(events.size)

        // Count occurrences of each event type
        for (event in events) {
            val count = eventCounts[event.type] ?: 0
            eventCounts[event.type] = count + 1
        }

        // Log the event counts
        log("EVENTS:")
        eventCounts.keys.sorted().forEach { event ->
            log("EVENTS_LOG $event ${eventCounts[event]}")
        }
    }
}
