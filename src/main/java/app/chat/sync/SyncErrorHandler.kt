/*
 * Error-resume function for a sync task: logs the throwable under OTHER_EVENT and through Timber,
 * then returns an already completed Completable so the chain continues as if nothing failed.
 */
package app.chat.sync

import com.evterex.data.worker.SyncWorker
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import timber.log.Timber

class SyncErrorHandler(val task: SyncWorker.SyncTask) : Function<Throwable, CompletableSource> {

    override fun apply(e: Throwable): CompletableSource {
        task.worker.log("OTHER_EVENT", e)
        Timber.e(e)
        return Completable.complete()
    }
}
