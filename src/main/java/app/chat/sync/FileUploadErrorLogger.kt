/*
 * Error callback for a file upload. It logs the throwable with the queue entry to the worker's log
 * and to Timber, and it neither requeues the entry nor rethrows.
 */
package app.chat.sync

import timber.log.Timber
import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Consumer

internal class FileUploadErrorLogger(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        worker.logWorkerError("Upload error ", throwable)
        Timber.tag(worker.tag)
            .d(throwable, "On uploadFile(): uploading error: $pendingMessage")
    }
}
