/*
 * Error callback that logs the throwable at error level through Timber.
 */
package app.chat.handlers

import timber.log.Timber

object LogErrorAction : (Throwable) -> Unit {
  override operator fun invoke(throwable: Throwable) = Timber.e(throwable)
}
