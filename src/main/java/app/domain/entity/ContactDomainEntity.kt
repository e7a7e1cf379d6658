/*
 * Describes a contact: a name, lists of phones and emails, and an optional photo.
 */
package app.domain.entity

data class ContactDomainEntity (
    val name: String,
    val phones: List<String>,
    val emails: List<String>,
    val photo: String?
)
