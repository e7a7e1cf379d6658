/*
 * Builds a MessageSendPayload for a message and stores it through savePendingMessage, keeping only
 * completion or error. The message options are encrypted with the chat public key and the sender
 * private key carried in MessageWithKeys.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.chat.payload.MessageSendPayload
import com.evterex.data.worker.UploadImagesWorker
import io.reactivex.Completable
import io.reactivex.functions.Function
import app.util.currentTimestamp

class UploadPayloadBuilder(
	private val worker: UploadImagesWorker,
	private val queueEntity: ChatFilesQueueDbEntity
) : Function<MessageWithKeys, Completable> {
	override fun apply(messageWithKeys: MessageWithKeys): Completable {
		// The timestamp is taken when the payload is built, not from the stored message.
		val userTimestamp = currentTimestamp()
		// Null options and a null sender private key are both passed to encrypt as empty strings.
		val messageRequestBody =
			MessageSendPayload(
				messageWithKeys.message.id,
				messageWithKeys.message.type,
				messageWithKeys.message.type,
				null,
				queueEntity.chatId,
				userTimestamp,
				null,
				worker.cryptor.encrypt(
					messageWithKeys.message.options.orEmpty(),
					messageWithKeys.chatPublicKey,
					messageWithKeys.senderPrivateKey.orEmpty()
				),
				false
			)

		return worker.messageRepository.savePendingMessage(messageRequestBody).ignoreElement()
	}
}
