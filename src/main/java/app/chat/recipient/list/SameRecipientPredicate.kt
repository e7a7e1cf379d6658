/*
 * Matches recipients by id only, so selection toggling ignores object identity.
 */
package app.chat.recipient.list

import app.chat.model.RecipientUIModel

class SameRecipientPredicate(private val recipient: RecipientUIModel)
    : (RecipientUIModel) -> Boolean {

    override fun invoke(it: RecipientUIModel)
            = it.id == recipient.id

}
