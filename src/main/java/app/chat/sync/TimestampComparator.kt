/*
 * Orders transactional messages by ascending timestamp.
 */
package app.chat.sync

import app.messaging.model.TransactionalMessage

class TimestampComparator : Comparator<TransactionalMessage> {

    override fun compare(o1: TransactionalMessage?, o2: TransactionalMessage?): Int {
        // Both arguments are asserted non-null, so a null element in the sorted collection throws.
        return compareValues(o1!!.timestamp, o2!!.timestamp)
    }
}
