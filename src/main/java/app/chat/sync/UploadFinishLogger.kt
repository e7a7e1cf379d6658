package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Action
import timber.log.Timber

/**
 * The last step of the file upload chain: logs that the entry is done, on success and on error.
 */
internal class UploadFinishLogger(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Action {
    override fun run() {
        Timber.tag(worker.tag).d("On uploadFile(): finished: $pendingMessage")
    }
}
