package app.chat.sync

import a3.a.a
import app.data.model.ChatFilesQueueDbEntity
import com.evterex.data.worker.UploadVoiceWorker
import y2.m

internal class VoiceUploadErrorHandler(
    private val worker: UploadVoiceWorker,
    private val pendingMessage: ChatFilesQueueDbEntity
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        a.a("UploadVoiceWorkerTag").a(
            throwable,
            "On uploadVoiceMessage(): uploading error: $pendingMessage"
        )
        // Only an m error has its a code checked. Any other error always puts the message back.
        if (throwable is m) {
            val statusCode = throwable.a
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
