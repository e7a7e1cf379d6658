/*
 * For a queued attachment's message, fetches two keys from the worker's keys manager and zips them
 * with MessageKeyCombiner into one MessageWithKeysDto.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.data.model.ChatMessagesDbEntity
import com.evterex.data.worker.UploadVideoWorker
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

class MessageKeysZipper(
    val worker: UploadVideoWorker,
    val attachment: ChatFilesQueueDbEntity
) : Function<ChatMessagesDbEntity, MaybeSource<MessageWithKeysDto>> {

    override fun apply(message: ChatMessagesDbEntity): MaybeSource<MessageWithKeysDto> {
        // Both lookups pass the attachment's chatId first; the chat key passes chatId again as the
        // owner, while the sender key passes the current user id.
        val chatObservable = worker.keysManager
            .observeKey(attachment.chatId, attachment.chatId)
        val senderObservable = worker.keysManager
            .observeKey(attachment.chatId, worker.authManager.getUserIdOrEmpty())
        // Maybe.zip emits only when both lookups emit a value; if either completes empty, the
        // result completes empty and no DTO is built.
        return Maybe.zip(chatObservable, senderObservable,
            MessageKeyCombiner(message))
    }
}
