package app.chat.holders

import app.rx.adapters.ErrorLogger

/**
 * Logs download-progress errors; after one that subscription stops updating.
 */
internal object ErrorLogger2 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        ErrorLogger.logError(p1)
    }
}
