/*
 * Logs each download error it receives to Timber at error level.
 */
package app.chat.sync

import timber.log.Timber

object DownloadErrorLogger : (Throwable) -> Unit {
	override fun invoke(error: Throwable) {
		Timber.e(error)
	}
}
