/*
 * Holds one user's profile and contact state.
 */
package app.domain.entity

data class UserDomainEntity(
    val id: String,
    val phoneNumber: String,
    val userName: String,
    val name: String?,
    val contactName: String?,
    val bio: String?,
    val avatar: Avatar?,
    val deleted: Boolean,
    val isInContacts: Boolean
) {
    /**
     * Takes the first non-null of contactName, name and userName; with contactName null and name
     * "Bo", it returns "Bo".
     */
    fun getDisplayName(): String = contactName ?: name ?: userName
}
