/*
 * Shared consumer that does nothing with a throwable except log it through Timber.
 */
package app.chat.sync

import io.reactivex.functions.Consumer
import timber.log.Timber

object ThrowableLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
