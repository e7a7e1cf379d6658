/*
 * Sends chat messages in two stages: sendChatMessage makes sure the chat exists locally, stores an
 * unencrypted copy of the message with a pending status, then hands off to prepareAndSendMessage.
 * That stage fetches the chat's public key and the user's private key, parks them in keysDtos
 * under the message id, builds the encrypted payload through createMessagePayload and queues it as
 * a pending message. keysDtos is the only state the payload builder and the send path share. Read
 * receipts go through the same local chat check and are queued as pending events.
 */
package app.chat.contacts2

import timber.log.Timber
import android.annotation.SuppressLint
import app.account.session.AuthManager
import app.chat.keys.KeysRepository
import app.chat.payload.ChatReadPayload
import app.chat.payload.MessageSendPayload
import app.chat.router.EventType
import app.chat.router.MessageType
import app.data.model.PendingStatus
import app.crypto.MessageCipher
import app.data.local.LocalStorage
import app.data.local.ServerApi
import app.domain.entity.ChatEventDomainEntity
import app.domain.entity.ChatMessageDTO
import app.domain.entity.FileDomainEntity
import app.domain.entity.ParticipantDomainEntity
import app.message.options.ContactMessageOptions
import app.message.options.FileMessageOptions
import app.message.options.ForwardedMessageOptions
import app.message.options.LocationMessageOptions
import app.message.options.MessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.ReplyMessageOptions
import app.message.options.TextMessageOptions
import app.message.options.VideoMessageOptions
import app.message.options.VoiceMessageOptions
import app.messaging.model.TransactionalMessage
import app.messaging.sync.FirstMessageHandler
import app.sync.work.WorkQueue
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.rxkotlin.subscribeBy
import app.util.toJson
import app.util.currentTimestamp

class ChatMessageSender(
    private val messageRepository: ServerApi,
    private val chatRepository: LocalStorage,
    private val authManager: AuthManager,
    private val gson: Gson,
    private val uploadFilesManager: WorkQueue,
    private val cryptor: MessageCipher,
    private val keysManager: KeysRepository,
    val firstMessageHandler: FirstMessageHandler
) {

    /**
     * Keys for messages being encrypted, keyed by message id. An entry lives only while its
     * encrypted payload is built; with no entry both keys fall back to empty strings.
     */
    private val keysDtos: MutableList<KeysDto> = mutableListOf()

    init {
        // Gives the handler a reference back to this sender, set at construction so it is in place
        // before any message is sent.
        firstMessageHandler.messageSender = this
    }

    /** Transfer progress of the chat's files, read by the chat screen. */
    val fileProgressRepository = FileProgressStreams(chatRepository)

    /** The upload queue the photo and file senders enqueue their upload work in. */
    val uploadEnqueuer: WorkQueue
        get() = uploadFilesManager

    /** Stores a message's file (its local path first, the uploaded one later). */
    fun saveFileInfo(chatId: String, messageId: String, fileInfo: FileDomainEntity): Completable =
        chatRepository.saveFileInfo(chatId, messageId, fileInfo)

    /**
     * Returns a Completable that finishes once the plain copy is saved. sentAt only affects that
     * stored copy, and the encrypted send is started as a side effect on completion.
     */
    fun sendChatMessage(
        chatMessageDto: ChatMessageDTO,
        otherUser: ParticipantDomainEntity? = null,
        sentAt: Long?,
        isForwarded: Boolean = false,
        sendOnlyToDb: Boolean = false
    ) = chatRepository.getChat(chatMessageDto.chatId)
        .flatMapCompletable { chat ->
            if (chat.isPresent) {
                Completable.complete()
            } else {
                // Thrown inside flatMapCompletable, so it becomes an error of the returned
                // Completable and no message is saved.
                val otherParticipants = otherUser ?: throw IllegalStateException("Other user is null")
                // Creates the chat with the other user as its only listed participant; the created
                // value is dropped and only completion matters.
                chatRepository.createChat(
                    null,
                    null,
                    listOf(otherParticipants),
                    true,
                    null
                )
                    .ignoreElement()
            }
        }
        .andThen(messageRepository
            .saveMessage(createMessagePayload(chatMessageDto, sendEncrypted = false, sentAt, isForwarded), PendingStatus))
        .doOnComplete {
            // With sendOnlyToDb set, the message stays in local storage with its pending status
            // and nothing is queued to send.
            if (sendOnlyToDb.not()) {
                // This subscribes on its own, so its failures are never reported to whoever
                // subscribed to sendChatMessage.
                prepareAndSendMessage(chatMessageDto.chatId, chatMessageDto, isForwarded)
            }
        }

    /**
     * The subscription is fire-and-forget, so its result is discarded on purpose.
     */
    @SuppressLint("CheckResult")
    fun prepareAndSendMessage(
        chatId: String,
        chatMessageDto: ChatMessageDTO,
        isForwarded: Boolean
    ) {
        // Registered before the keys are looked up; this method never removes the entry.
        firstMessageHandler.pendingMessages.add(
            FirstMessageHandler.FirstMessageDto(
                chatId,
                chatMessageDto,
                chatMessageDto.messageId,
                isForwarded
            )
        )
        // The first lookup passes the chat id twice to get the chat's own key, the second the
        // current user's key. If either Maybe is empty, zip completes empty and no encrypted
        // payload is queued.
        Maybe.zip(
            keysManager.observeKey(chatId, chatId),
            keysManager.observeKey(chatId, authManager.getUserIdOrEmpty()),
            KeyPairZipper
        )
            .map {
                // Missing key parts become empty strings.
                keysDtos += KeysDto(chatMessageDto.messageId, it.first ?: "", it.second ?: "")
            }
            // The payload is built only after the keys above are stored
            .flatMapCompletable {
                // The finally clause removes the keys even when building the payload throws, so no
                // entry outlives its message.
                val payload = try {
                    createMessagePayload(chatMessageDto, sendEncrypted = true, null, isForwarded)
                } finally {
                    keysDtos.removeAll { it.messageId == chatMessageDto.messageId }
                }
                messageRepository
                    .savePendingMessage(payload)
                    .ignoreElement()
            }
            .subscribeBy(onError = { Timber.e(it) })
    }

    fun sendChatEvent(chatId: String?, eventType: String?, dataToSend: ChatEventDomainEntity?) =
        chatRepository.sendChatEvent(chatId, eventType, dataToSend)

    /**
     * Queues a ChatRead event whose JSON carries the chat id and the updatedAt time.
     */
    fun sendChatRead(chatId: String, updatedAt: Long) =
        chatRepository.getChat(chatId)
            .flatMapCompletable { chat ->
                // Never completes when the chat isn't stored locally
                if (chat.isPresent) {
                    Completable.complete()
                } else {
                    Completable.never()
                }
            }
            .andThen(
                messageRepository
                    .savePendingEvent(
                        TransactionalMessage
                            .create(
                                ChatReadPayload(chatId, updatedAt).toJson(gson),
                                EventType.ChatRead,
                                null
                            )
                    )
            )

    private fun createMessagePayload(
        message: ChatMessageDTO,
        sendEncrypted: Boolean,
        sentAt: Long?,
        isForwarded: Boolean
    ): MessageSendPayload {
        // Only the stored plain copy may use a future sentAt. For example, with a current time of
        // 1000, sentAt 1500 gives 1500 and sentAt 800 gives 1000; the encrypted payload always
        // uses the current time.
        val currentTime = currentTimestamp()
        val timeToSend = if (sendEncrypted || sentAt == null || currentTime >= sentAt) {
            currentTime
        } else {
            sentAt
        }
        // The sender id is set only on the plain copy; the encrypted payload carries null.
        val senderId = if (sendEncrypted) null else authManager.getUserIdOrEmpty()
        val payload = MessageSendPayload(
            message.messageId,
            message.type.code,
            when (message.type) {
                // A forwarded message reports the inner message's type, so forwarding a photo
                // gives the photo's type code. If the options aren't ForwardedMessageOptions or
                // the inner type is null, the message's own type code is used.
                MessageType.Forwarded -> {
                    when (val options = message.options) {
                        is ForwardedMessageOptions -> options.message.messageType
                        else -> null
                    }
                }
                else -> null
            } ?: message.type.code,
            senderId,
            message.chatId,
            timeToSend,
            null,
            null,
            isForwarded
        )

        // The plain copy finds no entry here, but that does no harm because encodeOptions skips
        // encryption in that case.
        val keys = keysDtos.find { it.messageId == message.messageId }
        val chatPublicKey = keys?.chatPublicKey ?: ""
        val senderPrivateKey = keys?.senderPrivateKey ?: ""

        // Each type casts its options to the matching options class. Any other type leaves
        // payload.options unset and only logs.
        when (message.type) {
            MessageType.Text -> payload.options = (message.options as TextMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            MessageType.Photo -> payload.options = (message.options as PhotoMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            MessageType.File -> payload.options = (message.options as FileMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            MessageType.Forwarded -> payload.options = (message.options as ForwardedMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            MessageType.Reply -> payload.options = (message.options as ReplyMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            MessageType.Location -> payload.options = (message.options as LocationMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            MessageType.Contact -> payload.options = (message.options as ContactMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            MessageType.Voice -> payload.options = (message.options as VoiceMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            MessageType.Video -> payload.options = (message.options as VideoMessageOptions).encodeOptions(sendEncrypted, chatPublicKey, senderPrivateKey)
            else -> Timber.e("ADD PAYLOAD OPTION FOR THIS TYPE: ${message.type} !!!")
        }
        return payload
    }

    /**
     * Serializes the options to JSON with Gson. When sendEncrypted is set, the cipher encrypts
     * that JSON using the chat public key and the sender private key.
     */
    private fun MessageOptions.encodeOptions(
        sendEncrypted: Boolean,
        chatPublicKey: String,
        senderPrivateKey: String
    ) = toJson(gson)
        .toString()
        .let {
            if (sendEncrypted) {
                cryptor.encrypt(it, chatPublicKey, senderPrivateKey)
            } else {
                it
            }
        }

    /**
     * The key pair looked up for one message, kept in keysDtos while its payload is built.
     */
    data class KeysDto(
        val messageId: String,
        val chatPublicKey: String,
        val senderPrivateKey: String
    )
}
