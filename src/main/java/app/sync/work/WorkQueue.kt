/*
 * Shared queue state: WorkInfoObserver removes finished requests from pendingRequests and sets the
 * ready flag.
 */
package app.sync.work

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class WorkQueue {
    val workManager: WorkManager = WorkManager.getInstance()
    val pendingRequests: MutableList<OneTimeWorkRequest> = mutableListOf()
    /**
     * Starts true, so work can be enqueued before the first WorkInfo update arrives.
     */
    var ready = true
}
