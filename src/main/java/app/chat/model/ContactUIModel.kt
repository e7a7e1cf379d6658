/*
 * Adapts a contact to AbsContact: the name is both id and display name, there is no avatar URL,
 * and phone lookup is a substring match.
 */
package app.chat.model

data class ContactUIModel(
        val name: String,
        val phones: List<String>,
        val emails: List<String>,
        val photo: String?): AbsContact() {

    override val id: String
        get() = name

    override val avatarUrl: String?
        get() = null

    override val displayName: String
        get() = name

    override fun matchesPhone(phoneQuery: String): Boolean = phones.find { it.contains(phoneQuery) } != null

}
