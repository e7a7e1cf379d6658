/*
 * Callback that receives the subscription Disposable. It ignores the Disposable and only writes
 * one line to the worker's log.
 */
package app.chat.sync

import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

internal class UploadStartLogger(
    private val worker: UploadFilesWorker
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        worker.logWorkerError("and then get message")
    }
}
