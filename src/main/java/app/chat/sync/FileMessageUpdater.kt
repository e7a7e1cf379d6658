/*
 * Looks up two keys for the pending message's chat: one stored under the chat id itself and one
 * under the signed-in user's id. It pairs them with the given message through MessageKeyZipper.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.data.model.ChatMessagesDbEntity
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.Single
import io.reactivex.functions.Function

internal class FileMessageUpdater(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Function<ChatMessagesDbEntity, Single<MessageWithKeys>> {
    override fun apply(message: ChatMessagesDbEntity): Single<MessageWithKeys> {
        worker.logWorkerError("Updated message with path - $message")

        val chatId = pendingMessage.chatId

        val chatKeySingle = worker.keysManager.observeKey(chatId, chatId).toSingle()
        val senderKeySingle = worker.keysManager
            .observeKey(chatId, worker.authManager.getUserIdOrEmpty()).toSingle()

        // zip emits only after both lookups succeed; if either lookup fails, the whole Single
        // fails.
        return Single.zip(chatKeySingle, senderKeySingle, MessageKeyZipper(message))
    }
}
