/*
 * Rx Action that, when run, deletes the stored event for the given message id through the worker's
 * draft repository.
 */
package app.chat.sync

import com.evterex.data.worker.SyncWorker
import io.reactivex.functions.Action

class CacheCleanupAction(val worker: SyncWorker, val messageId: String) : Action {

    override fun run() {
        worker.draftRepository.deleteEvent(messageId)
    }
}
