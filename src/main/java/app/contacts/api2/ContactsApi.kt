/*
 * Declares contact syncing: a list of contacts in, user responses out.
 */
package app.contacts.api2

import app.contacts.model.Contact
import app.user.response.UserResponse
import io.reactivex.Single

interface ContactsApi {
    fun syncContacts(contacts: List<Contact>): Single<List<UserResponse>>
}
