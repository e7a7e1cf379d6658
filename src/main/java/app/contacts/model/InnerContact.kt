/*
 * Contact record whose phone and email sets hold no duplicates and whose photo may be null.
 */
package app.contacts.model

data class InnerContact(
    val id: String,
    val name: String,
    val phones: Set<String>,
    val emails: Set<String>,
    val photo: String?
)
