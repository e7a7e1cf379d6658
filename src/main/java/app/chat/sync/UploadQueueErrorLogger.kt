/*
 * Error callback for a queue refresh that logs a debug marker and then the throwable under
 * UploadVideoWorkerTag.
 */
package app.chat.sync

import timber.log.Timber

object UploadQueueErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.tag("UploadVideoWorkerTag")
            .d("On updateQueue(): error")
        Timber.tag("UploadVideoWorkerTag").e(e)
    }
}
