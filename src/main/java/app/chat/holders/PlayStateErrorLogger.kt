/*
 * Serves as the onError handler of a play-state stream, passing each throwable to ErrorLogger.
 */
package app.chat.holders

import app.ui.util.ErrorLogger

internal object PlayStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        ErrorLogger(p1)
    }
}
