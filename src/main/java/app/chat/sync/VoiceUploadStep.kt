/*
 * Runs after a voice file uploads. It reads the message's current options and passes them, with
 * the uploaded file, to VoiceMessageJsonMapper. worker and pendingMessage are internal so that the
 * mapper can reach them.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.AttachedFile
import com.evterex.data.worker.UploadVoiceWorker
import io.reactivex.functions.Function
import io.reactivex.Completable

internal class VoiceUploadStep(
    internal val worker: UploadVoiceWorker,
    internal val pendingMessage: ChatFilesQueueDbEntity
) : Function<AttachedFile, Completable> {
    override fun apply(attachedFile: AttachedFile): Completable {
        return worker.messageRepository.getMessageOptions(pendingMessage.messageId)
            .flatMapCompletable(VoiceMessageJsonMapper(this, attachedFile))
    }
}
