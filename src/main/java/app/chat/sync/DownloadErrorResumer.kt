/*
 * An error handler for one queued file: it logs, has the worker remove that queue entry, and turns
 * the failure into an empty completion.
 */
package app.chat.sync

import com.evterex.data.worker.DownloadFilesWorker
import app.data.model.ChatFilesQueueDbEntity
import io.reactivex.Completable
import io.reactivex.functions.Function

class DownloadErrorResumer(
	private val owner: DownloadFilesWorker.QueueEntryHandler,
	private val fileQueueEntity: ChatFilesQueueDbEntity
) : Function<Throwable, Completable> {
	override fun apply(error: Throwable): Completable {
		owner.worker.logError("onErrorResumeNext")
		owner.worker.removeFile(fileQueueEntity)
		// Returning complete swallows the error, so nothing downstream sees the failure.
		return Completable.complete()
	}
}
