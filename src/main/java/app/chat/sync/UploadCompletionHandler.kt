/*
 * Called when one queued image upload completes: it logs the entry and lowers the worker's
 * simultaneousUploads count by one.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadImagesWorker
import timber.log.Timber

class UploadCompletionHandler(
	private val worker: UploadImagesWorker,
	private val queueEntity: ChatFilesQueueDbEntity
) : () -> Unit {
	override fun invoke() {
		Timber.tag("UploadImagesWorkerTag").d("On uploadImage(): uploading complete: $queueEntity")
		worker.simultaneousUploads--
	}
}
