/*
 * Request body for the contact sync call, sent by Gson under the contacts key.
 */
package app.contacts.request

import com.google.gson.annotations.SerializedName

data class ContactSyncRequest(
    @SerializedName("contacts")
    val contacts: List<String>? = null
)
