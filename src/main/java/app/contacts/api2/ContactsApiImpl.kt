/*
 * Gathers the phone numbers of every contact into one flat list and sends them as a single sync
 * request, returning the contacts API's Single unchanged.
 */
package app.contacts.api2

import app.contacts.model.Contact
import app.contacts.request.ContactSyncRequest
import app.user.response.UserResponse
import io.reactivex.Single

class ContactsApiImpl(val contactsApi: app.contacts.api.ContactsApi) : ContactsApi {
    override fun syncContacts(contacts: List<Contact>): Single<List<UserResponse>> {
        val phones = ArrayList<String>()
        // Numbers keep contact order and duplicates are not removed; an empty contact list still
        // sends a request with no phones.
        contacts.map { it.phones }.forEach { phones.addAll(it) }
        val request = ContactSyncRequest(phones)
        return contactsApi.fetchContacts(request)
    }
}
