package app.chat.sync

import com.evterex.data.worker.UploadFilesWorker
import io.reactivex.functions.Consumer

/**
 * Logs a failed read of the uploaded file's message; the error still fails the chain.
 */
internal class MessageUpdateErrorLogger(
    private val worker: UploadFilesWorker
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        worker.logWorkerError("Message update error", throwable)
    }
}
