/*
 * Completion callback that writes one debug line with the uploaded attachment under the
 * UploadVideoWorkerTag tag.
 */
package app.chat.sync

import app.data.model.ChatFilesQueueDbEntity
import timber.log.Timber

class UploadCompleteLogger(val attachment: ChatFilesQueueDbEntity) : () -> Unit {

    override fun invoke() {
        Timber.tag("UploadVideoWorkerTag")
            .d("On uploadVideoMessage(): uploading complete: $attachment")
    }
}
