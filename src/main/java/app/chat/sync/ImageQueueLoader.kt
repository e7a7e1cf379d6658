/*
 * Receives the queue entries read from the database, logs how many arrived, and adds all of them
 * to the image worker's pending files.
 */
package app.chat.sync

import timber.log.Timber
import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadImagesWorker

internal class ImageQueueLoader(
    private val worker: UploadImagesWorker
) : (List<ChatFilesQueueDbEntity>) -> Unit {
    override fun invoke(queueFromDb: List<ChatFilesQueueDbEntity>) {
        Timber.tag("UploadImagesWorkerTag")
            .d("On updateQueue(): ${queueFromDb.size} new items")
        worker.pendingFiles.addAll(queueFromDb)
    }
}
