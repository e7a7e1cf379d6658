/*
 * Schedules UploadImagesWorker for one message, passing the message id as input data, under a
 * unique upload name and behind a connected-network constraint.
 */
package app.sync.work

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import com.evterex.data.worker.UploadImagesWorker
import io.reactivex.functions.Action

class UploadMessageEnqueuer(
    private val queue: WorkQueue,
    private val messageId: String
) : Action {
    override fun run() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val uploadRequest = OneTimeWorkRequest.Builder(UploadImagesWorker::class.java)
            .addTag("UNIQUE_PHOTO_UPLOAD_FILES_WORKER")
            .setConstraints(constraints)
            .setInputData(
                workDataOf("messageId" to messageId)
            )
            .build()

        // KEEP drops this request when work named "UNIQUE_PHOTO_UPLOAD_FILES_WORKER" is already
        // pending or running, so only one photo upload chain exists at a time.
        queue.workManager.enqueueUniqueWork(
            "UNIQUE_PHOTO_UPLOAD_FILES_WORKER",
            ExistingWorkPolicy.KEEP,
            uploadRequest
        )
    }
}
