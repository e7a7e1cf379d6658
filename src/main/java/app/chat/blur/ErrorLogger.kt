/*
 * Function object that logs any given throwable as an error through Timber.
 */
package app.chat.blur

import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
