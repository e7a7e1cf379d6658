/*
 * RxJava Action that schedules a background sync for one message through WorkManager.
 */
package app.messaging.sync

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.evterex.data.worker.SyncWorker
import io.reactivex.functions.Action

class SyncWorkScheduler(
        private val syncTag: SyncWorkTag,
        private val messageId: String
) : Action {
    override fun run() {
        // Uses the parameterless getInstance, which relies on WorkManager having been initialised
        // already.
        val workManager = WorkManager.getInstance()

        // The work runs only while a network connection is available.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        // APPEND chains this request behind any unfinished work under the same unique name, so
        // requests run one after another. The message id is passed in as the input key "id".
        workManager.enqueueUniqueWork(syncTag.name, ExistingWorkPolicy.APPEND, OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .addTag(syncTag.name)
                .setConstraints(constraints)
                .setInputData(workDataOf(Pair("id", messageId)))
                .build()
        )
    }
}
