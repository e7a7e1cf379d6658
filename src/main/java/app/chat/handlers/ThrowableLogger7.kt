/*
 * Error consumer that logs any received throwable at error level through Timber.
 */
package app.chat.handlers

import timber.log.Timber

object ThrowableLogger7 : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
