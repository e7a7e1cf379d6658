package app.chat.sync

import a3.a.a
import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Action

internal class FileUploadCompleteAction(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Action {
    /**
     * Runs when the whole chain completes. It logs both to the worker's log and under the worker
     * tag.
     */
    override fun run() {
        worker.logWorkerError("Upload chain complete")
        a.a(worker.tag).a("On uploadFile(): uploading complete: $pendingMessage")
    }
}
