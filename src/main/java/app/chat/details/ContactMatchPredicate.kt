/*
 * Matches any user whose id equals the given contact's id.
 */
package app.chat.details

import app.chat.model.AbsContact
import app.chat.model.UserUIModel

class ContactMatchPredicate(private val contact: AbsContact) : (UserUIModel) -> Boolean {
    override fun invoke(it: UserUIModel) = it.id == contact.id
}
