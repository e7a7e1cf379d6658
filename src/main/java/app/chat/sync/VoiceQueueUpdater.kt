/*
 * Queue refresh callback that logs how many files arrived and appends them all to the end of the
 * worker's pending files.
 */
package app.chat.sync

import com.evterex.data.worker.UploadVoiceWorker
import timber.log.Timber
import app.data.model.ChatFilesQueueDbEntity

class VoiceQueueUpdater(val worker: UploadVoiceWorker) : (List<ChatFilesQueueDbEntity>) -> Unit {

    override fun invoke(messages: List<ChatFilesQueueDbEntity>) {
        Timber.tag("UploadVoiceWorkerTag").d("On updateQueue(): ${messages.size} new items")
        worker.pendingFiles.addAll(messages)
    }
}
