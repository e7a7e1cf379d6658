/*
 * Queue refresh callback that logs how many attachments arrived and appends them all to the
 * worker's pending uploads.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadVideoWorker
import timber.log.Timber

class VideoQueueUpdater(val worker: UploadVideoWorker) :
    (List<ChatFilesQueueDbEntity>) -> Unit {

    override fun invoke(messages: List<ChatFilesQueueDbEntity>) {
        Timber.tag("UploadVideoWorkerTag")
            .d("On updateQueue(): ${messages.size} new items")
        // New items go to the end, while UploadFailureRequeuer puts retried items at the front.
        worker.pendingUploads.addAll(messages)
    }
}
