/*
 * Schedules a given worker class for one file, passing the message id and file path as input data,
 * and requires a connected network before it runs.
 */
package app.sync.work

import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import io.reactivex.functions.Action

class FileWorkEnqueuer(
    private val holder: WorkManagerHolder,
    private val workerClass: Class<out ListenableWorker>,
    private val messageId: String,
    private val filePath: String
) : Action {
    override fun run() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The worker reads its values under the keys "message_id" and "file_path".
        val imagesDownloadRequest = OneTimeWorkRequest.Builder(workerClass)
            .addTag("UNIQUE_DOWNLOAD_FILES_WORKER")
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "message_id" to messageId,
                    "file_path" to filePath
                )
            )
            .build()

        // This is a plain enqueue, not unique work, so each call adds an independent request that
        // does not chain behind the other download work sharing this tag.
        holder.workManager.enqueue(imagesDownloadRequest)
    }
}
