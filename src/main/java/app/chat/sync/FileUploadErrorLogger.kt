package app.chat.sync

import a3.a.a
import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Consumer

internal class FileUploadErrorLogger(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Consumer<Throwable> {
    /**
     * Only logs. Unlike VoiceUploadErrorHandler, this does not put the pending message back in the
     * queue.
     */
    override fun accept(throwable: Throwable) {
        worker.logWorkerError("Upload error ", throwable)
        a.a(worker.tag)
            .a(throwable, "On uploadFile(): uploading error: $pendingMessage")
    }
}
