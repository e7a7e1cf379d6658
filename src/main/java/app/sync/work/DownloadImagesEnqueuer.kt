/*
 * Schedules DownloadImagesWorker as unique WorkManager work that waits for a connected network and
 * chains behind any earlier work queued under the same unique name.
 */
package app.sync.work

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.evterex.data.worker.DownloadImagesWorker
import io.reactivex.functions.Action

class DownloadImagesEnqueuer(
    private val holder: WorkManagerHolder
) : Action {
    override fun run() {
        // NetworkType.CONNECTED keeps the worker from starting until some network connection is
        // up.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val imagesDownloadRequest = OneTimeWorkRequest.Builder(DownloadImagesWorker::class.java)
            .addTag("UNIQUE_DOWNLOAD_FILES_WORKER")
            .setConstraints(constraints)
            .build()

        // APPEND puts this request after any existing work named "UNIQUE_DOWNLOAD_FILES_WORKER",
        // so repeated calls form a chain instead of replacing one another.
        holder.workManager.enqueueUniqueWork(
            "UNIQUE_DOWNLOAD_FILES_WORKER",
            ExistingWorkPolicy.APPEND,
            imagesDownloadRequest
        )
    }
}
