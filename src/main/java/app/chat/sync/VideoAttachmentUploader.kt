package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.AttachedVideo
import com.evterex.data.worker.UploadVideoWorker
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Sends the video options for the attachment's message once the video has been uploaded.
 */
class VideoAttachmentUploader(
    val worker: UploadVideoWorker,
    val attachment: ChatFilesQueueDbEntity
) : Function<AttachedVideo, CompletableSource> {

    override fun apply(attachedFile: AttachedVideo): CompletableSource {
        // The JSON that getMessageOptions returns for the message is merged with the uploaded paths and
        // sent.
        return worker
            .messageRepository
            .getMessageOptions(attachment.messageId)
            .flatMapCompletable(VideoUploadRequestMapper(this, attachedFile))
    }
}
