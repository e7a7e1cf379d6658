/*
 * Schedules any given worker class under the shared unique name "UNIQUE_DOWNLOAD_FILES_WORKER"
 * with a connected-network constraint, so it lines up with DownloadImagesEnqueuer's work.
 */
package app.sync.work

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import io.reactivex.functions.Action

class OneTimeWorkEnqueuer(
    private val holder: WorkManagerHolder,
    private val workerClass: Class<out ListenableWorker>
) : Action {
    override fun run() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val imagesDownloadRequest = OneTimeWorkRequest.Builder(workerClass)
            .addTag("UNIQUE_DOWNLOAD_FILES_WORKER")
            .setConstraints(constraints)
            .build()

        // With APPEND, this request runs only after the earlier work under the same unique name
        // has finished, whichever enqueuer added it.
        holder.workManager.enqueueUniqueWork(
            "UNIQUE_DOWNLOAD_FILES_WORKER",
            ExistingWorkPolicy.APPEND,
            imagesDownloadRequest
        )
    }
}
