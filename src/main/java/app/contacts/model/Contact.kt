package app.contacts.model

/**
 * One contact of the phone book as ContactsReader reads it: its numbers (E.164, without dashes)
 * and e-mail addresses are filled in after the contact is created.
 */
data class Contact(
    val id: String,
    val name: String,
    val phones: MutableSet<String>,
    val emails: MutableSet<String>,
    val photo: String?
)
