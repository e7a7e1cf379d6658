/*
 * Completion callback for a voice upload that only logs the queue entry under the voice worker
 * tag.
 */
package app.chat.sync

import timber.log.Timber
import app.data.model.ChatFilesQueueDbEntity

internal class VoiceUploadCompleteLogger(
    private val pendingMessage: ChatFilesQueueDbEntity
) : () -> Unit {
    override fun invoke() {
        Timber.tag("UploadVoiceWorkerTag").d(
            "On uploadVoiceMessage(): uploading complete: $pendingMessage"
        )
    }
}
