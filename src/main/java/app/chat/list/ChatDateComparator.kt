package app.chat.list

import app.chat.model.ChatUIModel

/**
 * o2 is passed before o1, which reverses the order compareValues gives. Elements that are not ChatUIModel
 * fail the cast.
 */
internal class ChatDateComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as ChatUIModel).lastMsgDTO?.let { it.time }, (o1 as ChatUIModel).lastMsgDTO?.let { it.time })
    }
}
