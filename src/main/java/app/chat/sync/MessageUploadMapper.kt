/*
 * Turns a message and its keys into an encrypted send payload stamped with the current time, saves
 * it as a pending message and exposes only completion or failure.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.chat.payload.MessageSendPayload
import com.evterex.data.worker.UploadVideoWorker
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import app.util.currentTimestamp

class MessageUploadMapper(
    val worker: UploadVideoWorker,
    val attachment: ChatFilesQueueDbEntity
) : Function<MessageWithKeysDto, CompletableSource> {

    override fun apply(messageWithKeys: MessageWithKeysDto): CompletableSource {
        val time = currentTimestamp()
        val messageToUpload = messageWithKeys.message.run {
            // The message type fills both the second and third arguments. The options text is
            // encrypted with the chat public key and the sender private key, and a null options or
            // a null private key is replaced by an empty string first.
            MessageSendPayload(
                id,
                type,
                type,
                null,
                attachment.chatId,
                time,
                null,
                worker.cryptor.encrypt(
                    options ?: "",
                    messageWithKeys.chatPublicKey,
                    messageWithKeys.senderPrivateKey ?: ""),
                false
            )
        }
        // ignoreElement drops the saved result, so the caller sees only success or an error.
        return worker
            .messageRepository
            .savePendingMessage(messageToUpload)
            .ignoreElement()
    }
}
