/*
 * An Action that, when run, has the worker remove the given queue entry, the same removal
 * DownloadErrorResumer does on error.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.DownloadFilesWorker
import io.reactivex.functions.Action

class DownloadFileRunnable(
	private val owner: DownloadFilesWorker.QueueEntryHandler,
	private val fileQueueEntity: ChatFilesQueueDbEntity
) : Action {
	override fun run() {
		owner.worker.removeFile(fileQueueEntity)
	}
}
