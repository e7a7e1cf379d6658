package app.chat.recipient.list

import app.chat.model.RecipientUIModel

/**
 * Sorts recipients by their recent messages count, highest first.
 */
class RecipientComparator : Comparator<RecipientUIModel> {

    /**
     * Arguments are swapped to get a descending order, so counts 5 and 2 put 5 first.
     */
    override fun compare(recipientA: RecipientUIModel, recipientB: RecipientUIModel): Int {
        return compareValues(
            recipientB.lastMessagesCount,
            recipientA.lastMessagesCount
        )
    }
}
