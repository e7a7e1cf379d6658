package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadImagesWorker
import retrofit2.HttpException
import timber.log.Timber

class UploadRetryHandler(
	private val worker: UploadImagesWorker,
	private val queueEntity: ChatFilesQueueDbEntity
) : (Throwable) -> Unit {
	override fun invoke(error: Throwable) {
		Timber.tag("UploadImagesWorkerTag").e(error, "On uploadImage(): uploading error: $queueEntity")

		// 4xx errors are dropped. Everything else goes back on the queue.
		when (error) {
			is HttpException -> {
				when (error.code()) {
					in 400..499 -> {
						// client error: do not put file in pending queue
						worker.simultaneousUploads--
					}
					else -> {
						// any other network error (500s etc.) put file in pending queue
						worker.simultaneousUploads--
						worker.pendingFiles.add(0, queueEntity)
					}
				}
			}
			else -> {
				// any other error put file in pending queue
				worker.simultaneousUploads--
				worker.pendingFiles.add(0, queueEntity)
			}
		}
	}
}
