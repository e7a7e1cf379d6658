/*
 * Logs a stream error through Timber, using one shared instance created by its private
 * constructor.
 */
package app.ui.contacts.chat

import timber.log.Timber

class ChatErrorLogger private constructor() : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error)

    companion object {
        val instance = ChatErrorLogger()
    }
}
