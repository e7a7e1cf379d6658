/*
 * Contact card message body; the annotations fix the JSON keys, and avatarUrl may be null.
 */
package app.message.options

import com.google.gson.annotations.SerializedName

data class ContactMessageOptions(
    @SerializedName("contact_name") val contactName: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("avatar_url") val avatarUrl: String?,
) : MessageOptions
