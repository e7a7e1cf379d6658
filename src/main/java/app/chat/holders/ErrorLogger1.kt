package app.chat.holders

import app.rx.adapters.ErrorLogger

/**
 * Logs play-state stream errors; after one the subscription stops updating.
 */
internal object ErrorLogger1 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        ErrorLogger.logError(p1)
    }
}
