/*
 * Completion callback that writes an info-level Timber line saying a photo message was sent.
 */
package app.chat.handlers

import timber.log.Timber

object PhotoSentLogger : () -> Unit {
    override fun invoke() {
        Timber.i("Photo message sent")
    }
}
