package app.chat.sync

import a3.a.a

/**
 * Logs queue refresh failures under the voice worker tag and does not rethrow them.
 */
internal object VoiceQueueErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        a.a("UploadVoiceWorkerTag").a("On updateQueue(): error")
        a.a("UploadVoiceWorkerTag").b(throwable)
    }
}
