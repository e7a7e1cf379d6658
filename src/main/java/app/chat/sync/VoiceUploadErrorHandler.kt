package app.chat.sync

import timber.log.Timber
import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadVoiceWorker
import retrofit2.HttpException

internal class VoiceUploadErrorHandler(
    private val worker: UploadVoiceWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.tag("UploadVoiceWorkerTag").d(
            throwable,
            "On uploadVoiceMessage(): uploading error: $pendingMessage"
        )
        // Only an HttpException has its status code checked. Any other error always puts the message back.
        if (throwable is HttpException) {
            val statusCode = throwable.code()
            // Responses with a 4xx code are not queued again
            if (statusCode !in 400..499) {
                // Index 0 puts the message at the front of pendingFiles, ahead of the entries
                // already there.
                worker.pendingFiles.add(0, pendingMessage)
            }
        } else {
            worker.pendingFiles.add(0, pendingMessage)
        }
    }
}
