package app.chat.handlers

import timber.log.Timber

/**
 * Error callback that logs the throwable at debug level through Timber.
 */
object ErrorReporter2 : (Throwable) -> Unit {

  override operator fun invoke(error: Throwable) = Timber.d(error)
}
