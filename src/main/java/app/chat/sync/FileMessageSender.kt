/*
 * Runs once a file has been uploaded. It removes the message from the upload tracking items, then
 * patches the message's metadata with JSON holding the uploaded file's path, name and size.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.AttachedFile
import app.message.options.FileMessageOptions
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Function
import io.reactivex.Completable
import app.util.toJson

internal class FileMessageSender(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Function<AttachedFile, Completable> {
    override fun apply(attachedFile: AttachedFile): Completable {
        worker.logWorkerError("File uploaded: ${attachedFile.path}")

        // This runs as soon as apply is called, before the returned update is subscribed, so the
        // entry is removed even if the metadata update later fails.
        worker.uploadTrackingManager.items.remove(pendingMessage.messageId)

        val patchRequestPayload = FileMessageOptions(
            path = attachedFile.path,
            name = attachedFile.name.orEmpty(),
            size = attachedFile.size ?: 0L
        ).toJson(worker.gson)

        return worker.messageRepository
            .updateMetadata(pendingMessage.messageId, patchRequestPayload)
    }
}
