/*
 * Encrypts a voice message's options text with the chat's public key and the sender's private key,
 * and saves the result as a pending message payload. It follows FileMessageSendStep step for step,
 * but it uses the voice worker's cryptor and repository and writes no log line.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.chat.payload.MessageSendPayload
import com.evterex.data.worker.UploadVoiceWorker
import io.reactivex.functions.Function
import io.reactivex.Completable
import app.util.currentTimestamp

internal class VoiceMessageSendStep(
    private val worker: UploadVoiceWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Function<MessageWithKeys, Completable> {
    override fun apply(messageWithKeys: MessageWithKeys): Completable {
        val timestamp = currentTimestamp()
        val (message, chatPublicKey, senderPrivateKey) = messageWithKeys
        val chatId = pendingMessage.chatId
        val messageType = message.type
        val messageText = message.options.orEmpty()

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

        // ignoreElement drops the saved value, so the caller sees only completion or an error.
        return worker.messageRepository.savePendingMessage(messageSendPayload).ignoreElement()
    }
}
