/*
 * Turns a stored chat message into a MessageWithKeys by looking up two keys for the queue entry's
 * chat, one under the chat id and one under the current user's id.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.data.model.ChatMessagesDbEntity
import com.evterex.data.worker.UploadImagesWorker
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

class UploadMessageRequestMapper(
	private val worker: UploadImagesWorker,
	private val queueEntity: ChatFilesQueueDbEntity
) : Function<ChatMessagesDbEntity, MaybeSource<MessageWithKeys>> {
	override fun apply(message: ChatMessagesDbEntity): MaybeSource<MessageWithKeys> {
		val chatId = queueEntity.chatId
		val chatKey = worker.keysManager.observeKey(chatId, chatId)
		val senderKey = worker.keysManager.observeKey(chatId, worker.authManager.getUserIdOrEmpty())

		// Maybe.zip emits only if both key lookups emit; if either completes empty, the result is
		// empty and no MessageWithKeys is produced.
		return Maybe.zip(chatKey, senderKey, MessageWithKeysCombiner(message))
	}
}
