/*
 * Orders recipients by lastMessageDate from newest to oldest, because o2 is compared to o1.
 */
package app.chat.recipient.list

import app.chat.model.RecipientUIModel

internal class RecipientDateComparator : Comparator<RecipientUIModel> {

    override fun compare(o1: RecipientUIModel, o2: RecipientUIModel): Int {
        return (o2.lastMessageDate compareTo o1.lastMessageDate)
    }

}
