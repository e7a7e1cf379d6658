/*
 * Logs any throwable it is given as an error through Timber.
 */
package app.chat.holders

import timber.log.Timber

object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
