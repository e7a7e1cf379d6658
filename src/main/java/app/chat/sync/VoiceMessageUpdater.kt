/*
 * Fetches two keys for the queue entry's chat: the chat key, stored under the chat id, and the
 * current user's key. It zips them with the message into a MessageWithKeys through
 * MessageKeyZipperCopy, and if either lookup fails, the result fails.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.data.model.ChatMessagesDbEntity
import com.evterex.data.worker.UploadVoiceWorker
import io.reactivex.Single
import io.reactivex.functions.Function

internal class VoiceMessageUpdater(
    private val worker: UploadVoiceWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Function<ChatMessagesDbEntity, Single<MessageWithKeys>> {
    override fun apply(message: ChatMessagesDbEntity): Single<MessageWithKeys> {
        val chatId = pendingMessage.chatId

        val chatKeySingle = worker.keysManager.observeKey(chatId, chatId).toSingle()
        val senderKeySingle = worker.keysManager
            .observeKey(chatId, worker.authManager.getUserIdOrEmpty()).toSingle()

        return Single.zip(chatKeySingle, senderKeySingle, MessageKeyZipperCopy(message))
    }
}
