/*
 * Sorts chats by last message time, newest first, because the arguments are swapped; a chat
 * lacking a time sorts after chats that have one.
 */
package app.chat.handlers

import app.chat.model.ChatUIModel

class ChatTimestampComparator : Comparator<ChatUIModel> {
    override fun compare(
        a: ChatUIModel,
        b: ChatUIModel
    ): Int = compareValues(b.lastMsgDTO?.time, a.lastMsgDTO?.time)
}
