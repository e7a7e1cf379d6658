/*
 * Logs each Throwable it receives to Timber at error level.
 */
package app.chat.sync

import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {
	override fun invoke(error: Throwable) {
		Timber.e(error)
	}
}
