/*
 * Enqueues a voice upload request under its own unique name, which keeps it apart from the video
 * and photo uploads.
 */
package app.sync.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

class VoiceUploadEnqueueTask(
    private val queue: WorkQueue,
    private val request: OneTimeWorkRequest
) : Runnable {
    override fun run() {
        // KEEP ignores this request while earlier voice upload work is still pending or running.
        queue.workManager.enqueueUniqueWork("UNIQUE_VOICE_UPLOAD_FILES_WORKER", ExistingWorkPolicy.KEEP, request)
    }
}
