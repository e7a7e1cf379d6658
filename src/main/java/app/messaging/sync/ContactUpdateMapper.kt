/*
 * RxJava mapper that adds contact information to a conversation user when a matching contact was
 * found.
 */
package app.messaging.sync

import app.domain.entity.ContactDomainEntity
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import io.reactivex.functions.Function

class ContactUpdateMapper(
        private val conversation: UserDomainEntity
) : Function<Optional<ContactDomainEntity>, UserDomainEntity> {
    override fun apply(optionalContact: Optional<ContactDomainEntity>): UserDomainEntity {
        // An empty Optional returns the conversation unchanged. A present contact gives a copy
        // with contactName set to the contact's name and isInContacts set to true; all other
        // fields are kept.
        return optionalContact.value?.let {
            conversation.copy(
                contactName = it.name,
                isInContacts = true
            )
        } ?: conversation
    }
}
