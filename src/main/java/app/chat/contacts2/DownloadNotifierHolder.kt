/*
 * Holds one ChatIdEmitter, exposed read-only as fileDownloadNotifier, with no logic.
 */
package app.chat.contacts2

import app.chat.keys.ChatIdEmitter

class DownloadNotifierHolder(val fileDownloadNotifier: ChatIdEmitter)
