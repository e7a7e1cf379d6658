/*
 * Cancels one WorkManager job identified by its id string.
 */
package app.sync.work

import io.reactivex.functions.Action
import java.util.UUID

class WorkCanceller(
    private val queue: WorkQueue,
    private val workId: String
) : Action {
    override fun run() {
        // UUID.fromString throws IllegalArgumentException when workId is not in UUID format.
        queue.workManager.cancelWorkById(UUID.fromString(workId))
    }
}
