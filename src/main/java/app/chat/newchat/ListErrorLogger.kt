/*
 * Logs a stream error through Timber, using one shared instance.
 */
package app.chat.newchat

import timber.log.Timber

class ListErrorLogger private constructor() : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error)

    companion object {
        val instance = ListErrorLogger()
    }
}
