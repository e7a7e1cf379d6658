/*
 * Enqueues a ready-made request on WorkQueue's WorkManager at once, without going through
 * pendingRequests or the ready flag.
 */
package app.sync.work

import androidx.work.OneTimeWorkRequest

class EnqueueTask(
    private val queue: WorkQueue,
    private val request: OneTimeWorkRequest
) : Runnable {
    override fun run() {
        queue.workManager.enqueue(request)
    }
}
