package app.messaging.sync

import android.content.Context
import app.account.session.AuthManager
import app.chat.contacts2.ChatMessageSender
import app.chat.contacts2.ProfileRepositoryHolder
import app.chat.keys.KeysRepository
import app.chat.payload.ChatReadUserIdPayload
import app.chat.payload.MessageDeletePayload
import app.chat.payload.MessageDeliveredPayload
import app.chat.payload.MessageEditPayload
import app.chat.payload.MessageSendPayload
import app.crypto.MessageCipher
import app.data.local.LocalStorage
import app.data.local.ServerApi
import app.data.model.DeliveredStatus
import app.data.model.ReadStatus
import app.data.model.SentStatus
import app.prefs.CurrentIdsStore
import app.prefs.SoundPlayer
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import timber.log.Timber

/**
 * Applies the message events the server sends: new messages (decrypted with the chat's keys and
 * stored, with a delivery receipt queued for the sender), delivery and read receipts, edits and
 * deletions. The same calls serve live events (ChatEventRouter) and sync pages (SyncWorker).
 */
class MessageSender internal constructor(
    val messagesRepository: ServerApi,
    val chatsRepository: LocalStorage,
    val chatMessageRepository: ServerApi,
    val authManager: AuthManager,
    private val soundPlayer: SoundPlayer,
    private val context: Context,
    val gson: Gson,
    private val chatMessageSender: ChatMessageSender,
    private val currentIdsStore: CurrentIdsStore,
    private val profileRepositoryHolder: ProfileRepositoryHolder,
    private val cryptor: MessageCipher,
    private val keysRepository: KeysRepository
) {

    /**
     * Plain text of encrypted content: options JSON starts with "{", anything else is the hex
     * box of the sender (its private key, the chat's public key), opened with the sender's public
     * key and the chat's private key. Null when the keys aren't stored or the box doesn't open.
     */
    fun decrypt(content: String?, chatId: String, senderId: String?): String? {
        if (content == null || content.startsWith("{")) {
            return content
        }
        val chatPrivateKey = keysRepository.getKey(chatId, chatId)?.privateKey
        val senderPublicKey = keysRepository.getKey(chatId, senderId ?: return null)?.publicKey
        if (chatPrivateKey.isNullOrEmpty() || senderPublicKey.isNullOrEmpty()) {
            return null
        }
        return try {
            cryptor.decrypt(content, senderPublicKey, chatPrivateKey).takeIf { it.startsWith("{") }
        } catch (e: RuntimeException) {
            Timber.e(e)
            null
        }
    }

    /** A received message with its options in plain text, or null when they can't be opened. */
    fun decryptMessage(payload: MessageSendPayload): MessageSendPayload? =
        decrypt(payload.options, payload.chatId, payload.senderId)?.let { payload.copy(options = it) }

    fun decryptEdit(payload: MessageEditPayload): MessageEditPayload? =
        decrypt(payload.options, payload.chatId, payload.senderId ?: payload.editedBy)?.let { payload.copy(options = it) }

    /**
     * Stores received messages (already in plain text). The user's own messages coming back from
     * the server are its confirmation: the stored copy (plain text) is marked sent. Messages of
     * others are stored as delivered, and their chat's unread count taken from the server (zero
     * for the chat open on screen).
     */
    fun onMessagesSend(messages: List<MessageSendPayload>): Completable {
        val userId = authManager.getUserIdOrEmpty()
        return Observable.fromIterable(messages)
            .concatMapCompletable { message ->
                if (message.senderId == userId) {
                    firstMessageConfirmed(message.id)
                    // Sent from another session of the user: stored here from the box.
                    chatMessageRepository.findMessage(message.id)
                        .flatMapCompletable { chatMessageRepository.updateMessageStatus(message.id, SentStatus) }
                        .onErrorResumeNext {
                            decryptMessage(message)?.let { chatMessageRepository.saveMessage(it, SentStatus) } ?: Completable.complete()
                        }
                } else {
                    chatMessageRepository.saveMessage(message, DeliveredStatus)
                        .andThen(updateUnread(message))
                }
            }
    }

    private fun firstMessageConfirmed(messageId: String) =
        chatMessageSender.firstMessageHandler.onMessageConfirmed(messageId)

    private fun updateUnread(message: MessageSendPayload): Completable {
        val unread = message.unreadCount ?: return Completable.complete()
        // The open chat is being read: its counter stays at zero.
        val count = if (currentIdsStore.getCurrentChatId() == message.chatId) 0L else unread.toLong()
        return chatsRepository.updateChatNewMessages(message.chatId, count, true)
    }

    /** The other side has these messages. */
    fun onMessagesDelivered(payloads: List<MessageDeliveredPayload>): Completable =
        PayloadListMapper(this).apply(payloads) as Completable

    /**
     * A participant read the chat up to readAt: the user's own messages up to then are read. When
     * the reader is the user (another device, or the confirmation of its own chat_read), the
     * chat's unread counter goes to zero instead.
     */
    fun onChatRead(payload: ChatReadUserIdPayload): Completable {
        val chatId = payload.chatId ?: return Completable.complete()
        return if (payload.userId == authManager.getUserIdOrEmpty()) {
            chatsRepository.updateChatNewMessages(chatId, 0L, true)
        } else {
            chatMessageRepository.markChatRead(chatId, authManager.getUserIdOrEmpty(), payload.readAt, ReadStatus)
        }
    }

    /** Edits with their options in plain text, in chunks. */
    fun onMessagesEdit(edits: List<List<MessageEditPayload>>): Completable =
        Observable.fromIterable(edits.filter { it.isNotEmpty() })
            .concatMapCompletable { chatMessageRepository.saveEditedMessages(it) }

    /**
     * Deleted for everyone: the message stays as a "deleted message" row without its content.
     * Deleted for the user only: the row goes.
     */
    fun onMessagesDelete(payloads: List<MessageDeletePayload>, forEveryone: Boolean): Completable {
        if (payloads.isEmpty()) {
            return Completable.complete()
        }
        val ids = payloads.map { it.messageId }
        return if (forEveryone) {
            chatMessageRepository.markMessagesDeleted(ids)
        } else {
            chatMessageRepository.deleteMessages(ids)
        }
    }

    /** Queues the delivery receipt of a message of someone else. */
    fun sendDelivery(message: MessageSendPayload): Completable =
        OutgoingMessageMapper(this).apply(message) as Completable
}
