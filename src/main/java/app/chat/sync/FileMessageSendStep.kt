/*
 * Turns a message paired with its chat and sender keys into an encrypted send payload and saves it
 * as pending. The message's options text is encrypted with the chat's public key and the sender's
 * private key. The rest of the payload comes from the stored message, the queue entry's chat id
 * and the current time.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.chat.payload.MessageSendPayload
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Function
import io.reactivex.Completable
import app.util.currentTimestamp

internal class FileMessageSendStep(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Function<MessageWithKeys, Completable> {
    override fun apply(messageWithKeys: MessageWithKeys): Completable {
        worker.logWorkerError("Get messageWitkKeys")

        // The time is taken when apply is called, not when the returned Completable is subscribed.
        val timestamp = currentTimestamp()
        val (message, chatPublicKey, senderPrivateKey) = messageWithKeys
        val chatId = pendingMessage.chatId
        val messageType = message.type
        val messageText = message.options.orEmpty()

        // A null options text or null private key is not rejected here; each becomes an empty
        // string before encryption.
        val encryptedOptions =
            worker.cryptor.encrypt(messageText, chatPublicKey, senderPrivateKey.orEmpty())

        val messageSendPayload = MessageSendPayload(
            message.id,
            messageType,
            messageType,
            null,
            chatId,
            timestamp,
            null,
            encryptedOptions,
            false
        )

        return worker.messageRepository.savePendingMessage(messageSendPayload).ignoreElement()
    }
}
