/*
 * Error consumer that logs a throwable through the task's worker, with a label that includes the
 * pending message's string form.
 */
package app.chat.sync

import app.messaging.model.TransactionalMessage
import com.evterex.data.worker.SyncWorker
import io.reactivex.functions.Consumer

class SyncErrorLogger(
    val task: SyncWorker.SyncTask,
    val pendingMessage: TransactionalMessage
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        task.worker.log("SYNC_INVESTIGATE_THERER $pendingMessage", e)
    }
}
