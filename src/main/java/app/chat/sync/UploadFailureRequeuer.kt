/*
 * Upload error callback that logs the failure, then decides whether the attachment goes back into
 * the worker's pending uploads.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadVideoWorker
import retrofit2.HttpException
import timber.log.Timber

class UploadFailureRequeuer(
    val worker: UploadVideoWorker,
    val attachment: ChatFilesQueueDbEntity
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Timber.tag("UploadVideoWorkerTag")
            .d(error, "On uploadVideoMessage(): uploading error: $attachment")
        when {
            // HTTP 4xx responses, for example 404 or 413, are treated as final, so the attachment
            // is dropped.
            error is HttpException && error.code() in 400..499 -> {
                // Not re-sending request anymore
            }

            else -> {
                worker.pendingUploads.apply {
                    // Any other error, such as a 5xx response or a network failure, puts the
                    // attachment at index 0 so it is retried before the rest of the queue.
                    add(0, attachment)
                }
            }
        }
    }
}
