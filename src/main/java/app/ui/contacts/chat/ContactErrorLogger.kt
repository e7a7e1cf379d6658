/*
 * Logs a stream error through Timber, using one shared instance.
 */
package app.ui.contacts.chat

import timber.log.Timber

class ContactErrorLogger private constructor() : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error)

    companion object {
        val instance = ContactErrorLogger()
    }
}
