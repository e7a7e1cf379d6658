/*
 * Orders chat messages by ascending time, using compareValues on each message's time.
 */
package app.chat.handlers

import app.chat.model.ChatMessage
import java.util.Comparator

// Orders chat messages by time.
class MessageTimestampComparator : Comparator<ChatMessage> {
    override fun compare(first: ChatMessage, second: ChatMessage): Int {
        return compareValues(first.time, second.time)
    }
}
