/*
 * Completion callback for a file upload chain. It only writes a completion line, including the
 * queue entry, to the worker's log and to Timber under the worker's tag.
 */
package app.chat.sync

import timber.log.Timber
import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Action

internal class FileUploadCompleteAction(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Action {
    override fun run() {
        worker.logWorkerError("Upload chain complete")
        Timber.tag(worker.tag).d("On uploadFile(): uploading complete: $pendingMessage")
    }
}
