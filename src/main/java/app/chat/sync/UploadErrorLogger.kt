/*
 * Logs a queue update error under the UploadImagesWorkerTag tag, first as a debug marker, then the
 * Throwable.
 */
package app.chat.sync

import timber.log.Timber

object UploadErrorLogger : (Throwable) -> Unit {
	override fun invoke(error: Throwable) {
		Timber.tag("UploadImagesWorkerTag").d("On updateQueue(): error")
		Timber.tag("UploadImagesWorkerTag").e(error)
	}
}
