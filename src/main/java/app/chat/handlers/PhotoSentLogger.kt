package app.chat.handlers

import a3.a.a_2

object PhotoSentLogger : () -> Unit {
    /**
     * Success callback for photo sends; it only writes a log line.
     */
    override fun invoke() {
        a_2.d.c("Photo message sent")
    }
}
