/*
 * A Throwable callback that only logs the error through Timber.
 */
package app.profile.other

val ExceptionLogger: (Throwable) -> Unit = { timber.log.Timber.e(it) }
