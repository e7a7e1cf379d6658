package app.sync.work

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

class WorkInfoObserver(
    private val queue: WorkQueue
) : Observer<List<WorkInfo>> {
    override fun onChanged(t: List<WorkInfo>) {
        val works = t

        // Drop pending requests whose work has already succeeded
        works.filter { it.state == WorkInfo.State.SUCCEEDED }
            .forEach { workInfo ->
                if (queue.pendingRequests.isNullOrEmpty()) return@forEach
                // A request's id is the same id its WorkInfo reports, so matching by id pairs
                // them.
                if (queue.pendingRequests.map { it.id }.contains(workInfo.id)) {
                    queue.pendingRequests.firstOrNull { it.id == workInfo.id }?.also { work ->
                        queue.pendingRequests.remove(work)
                    }
                }
            }
        // Pending requests are enqueued only while fewer than 3 works are running
        val activeWorksAmount = works.map { it.state }.count { it == WorkInfo.State.RUNNING }
        queue.ready = activeWorksAmount < 3

        // While ready, each pending request is enqueued once and leaves the pending list.
        if (queue.ready) {
            queue.pendingRequests.toList().forEach {
                queue.pendingRequests.remove(it)
                queue.workManager.enqueue(it)
            }
        }
    }
}
