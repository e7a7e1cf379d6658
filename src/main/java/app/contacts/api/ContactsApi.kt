/*
 * Declares a Retrofit POST to user/contacts that sends a contact list and emits the matching user
 * profiles in one Single.
 */
package app.contacts.api

import app.contacts.request.ContactSyncRequest
import app.user.response.UserResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ContactsApi {

    @POST("user/contacts")
    fun fetchContacts(@Body request: ContactSyncRequest): Single<List<UserResponse>>
}
