/*
 * Shared error callback for loading the voice queue. It logs a debug marker, then the throwable at
 * error level, both under the voice worker tag.
 */
package app.chat.sync

import timber.log.Timber

internal object VoiceQueueErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.tag("UploadVoiceWorkerTag").d("On updateQueue(): error")
        Timber.tag("UploadVoiceWorkerTag").e(throwable)
    }
}
