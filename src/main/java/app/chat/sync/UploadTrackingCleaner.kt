package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Action

/**
 * Runs when the upload chain ends either way, so a failed upload no longer counts as in flight.
 */
internal class UploadTrackingCleaner(
    private val worker: UploadFilesWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : Action {
    override fun run() {
        worker.uploadTrackingManager.items.remove(pendingMessage.messageId)
    }
}
