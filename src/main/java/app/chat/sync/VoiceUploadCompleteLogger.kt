package app.chat.sync

import a3.a.a
import app.data.model.ChatFilesQueueDbEntity

/**
 * Logs completion only. It leaves the queue and any files unchanged.
 */
internal class VoiceUploadCompleteLogger(
    private val pendingMessage: ChatFilesQueueDbEntity
) : () -> Unit {
    override fun invoke() {
        a.a("UploadVoiceWorkerTag").a(
            "On uploadVoiceMessage(): uploading complete: $pendingMessage"
        )
    }
}
